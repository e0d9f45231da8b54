/*
 * Puts Kotlin's listOf behind a Java-callable static that takes varargs.
 */
package util

object ListUtils {
    /** An immutable list of [items], in order (the remote grid's cells). */
    @JvmStatic
    fun <T> singletonListOf(vararg items: T): List<T> = listOf(*items)
}

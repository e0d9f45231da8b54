package util

object ListUtils {
    /** An immutable list holding just [item]. */
    @JvmStatic
    fun <T> singletonListOf(item: T): List<T> = listOf(item)

    /** An immutable list of [items], in order (the remote grid's cells). */
    @JvmStatic
    fun <T> singletonListOf(vararg items: T): List<T> = listOf(*items)
}

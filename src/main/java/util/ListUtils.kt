package util

object ListUtils {
    /** An immutable list holding just [item]. */
    @JvmStatic
    fun <T> singletonListOf(item: T): List<T> = listOf(item)
}

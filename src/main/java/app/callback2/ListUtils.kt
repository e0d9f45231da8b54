package app.callback2

/**
 * Small collection helpers of the download code.
 */
object ListUtils {
    /** A new list of the map's values, in the map's iteration order. */
    @JvmStatic
    fun valuesToList(map: Map<*, *>): ArrayList<Any?> = ArrayList(map.values)
}

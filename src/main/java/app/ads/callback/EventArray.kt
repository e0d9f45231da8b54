/*
 * Put order decides a clash: when codeKey equals typeKey, the type is written second and replaces
 * the code. A null type is stored as null.
 */
package app.ads.callback

import android.util.SparseArray

/**
 * Fills the event array that the GroMore adapter callbacks send to the mediation layer: the event
 * code goes under [codeKey] and the expected result type under [typeKey].
 */
object EventArray {
    @JvmStatic
    fun put(code: Int, array: SparseArray<Any?>, codeKey: Int, typeKey: Int, type: Class<*>?) {
        array.put(codeKey, code)
        array.put(typeKey, type)
    }
}

/*
 * Converts a chain result by kind and passes unknown kinds through unchanged.
 */
package app.callbacks

/**
 * Small result mappings of the Rx chains. 7: a delete count becomes whether anything was deleted.
 */
class IndexedTransform(val kind: Int) : Function1<Any?, Any?> {
    override fun invoke(value: Any?): Any? {
        return when (kind) {
            // Any Number works through toInt: 3 gives true and 0 gives false; a null value makes
            // the cast throw.
            7 -> (value as Number).toInt() > 0
            else -> value
        }
    }
}

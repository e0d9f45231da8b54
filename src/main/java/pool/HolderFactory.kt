/*
 * A one-method factory that returns Any, so one interface can serve pools of any holder type.
 */
package pool

/**
 * Makes a new empty holder when an object pool has none to give out.
 */
interface HolderFactory {
    fun createHolder(): Any
}

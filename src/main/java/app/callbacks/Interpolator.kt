/*
 * With a single abstract method it is a fun interface, so a Kotlin lambda can implement it
 * directly.
 */
package app.callbacks

/**
 * Maps animation progress in 0..1 to an eased value (the shape of ConstraintLayout's
 * state.Interpolator).
 */
fun interface Interpolator {
    fun getInterpolation(value: Float): Float
}

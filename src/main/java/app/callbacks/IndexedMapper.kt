/*
 * Lets an RxJava map or flatMap step run a Kotlin Function1; the cast to R is unchecked, so a
 * wrong result type fails further down the chain, not here.
 */
package app.callbacks

import io.reactivex.functions.Function

/**
 * RxJava Function over one of the app's Function1 steps (the result type is the one the chain
 * expects); index only tells the call sites apart.
 */
class IndexedMapper<R>(val index: Int, val target: Function1<*, *>) : Function<Any, R> {
    override fun apply(value: Any): R {
        @Suppress("UNCHECKED_CAST")
        return (target as Function1<Any?, Any?>).invoke(value) as R
    }
}

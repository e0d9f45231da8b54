/*
 * accept checks the target's type on every call and forwards the value; a target that is neither a
 * Consumer nor a Function1 throws ClassCastException on the first value.
 */
package app.callbacks

import io.reactivex.functions.Consumer

/**
 * RxJava Consumer over one of the app's callbacks (a Function1 or a Consumer); index only tells
 * the call sites apart.
 */
class IndexedConsumer(val index: Int, val target: Any) : Consumer<Any?> {
    override fun accept(value: Any?) {
        @Suppress("UNCHECKED_CAST")
        when (target) {
            is Consumer<*> -> (target as Consumer<Any?>).accept(value)
            else -> (target as Function1<Any?, Any?>).invoke(value)
        }
    }
}

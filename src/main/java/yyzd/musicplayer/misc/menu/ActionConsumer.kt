/*
 * Every emitted value, null included, goes straight to action. The cast is unchecked, so action's
 * parameter type must accept whatever the stream emits.
 */
package yyzd.musicplayer.misc.menu

import io.reactivex.functions.Consumer

/** An Rx consumer that hands the value (or the error) to [action]; [kind] names the call site. */
class ActionConsumer(val kind: Int, val action: Function1<*, *>) : Consumer<Any?> {
    override fun accept(value: Any?) {
        @Suppress("UNCHECKED_CAST")
        (action as Function1<Any?, Any?>).invoke(value)
    }
}

/*
 * Adapts a plain Kotlin function to RxJava's Consumer, forwarding each accepted value straight to
 * handler.
 */
package yyzd.musicplayer.ui.activity

import io.reactivex.functions.Consumer

/** An Rx consumer handing the value (or error) to [handler]; [index] names the call site. */
class ConsumerWrapper(private val index: Int, private val handler: (Any?) -> Unit) : Consumer<Any?> {
    override fun accept(value: Any?) = handler(value)
}

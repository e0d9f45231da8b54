/*
 * A single-method callback; both the throwable and the message may be null.
 */
package receiver

/**
 * Told of an error met while a download receiver handles its broadcast, with a message.
 */
interface ReceiverListener {
    fun z(error: Throwable?, msg: String?)
}

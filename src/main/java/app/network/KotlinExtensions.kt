/*
 * Each helper follows the suspend calling convention: it takes the caller's Continuation and
 * returns either a result or COROUTINE_SUSPENDED. The await helpers wrap Retrofit's suspend await
 * in a lambda started with that continuation, so the answer resumes the caller directly.
 */
package app.network

import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.intrinsics.intercepted
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.Dispatchers
import retrofit2.Call
import retrofit2.await

/**
 * Retrofit's suspend extensions driven with an explicit Continuation, for a call adapter that is
 * not itself a suspend function (Retrofit keeps its own entry points of this shape internal).
 */
object KotlinExtensions {

    /** Suspends until the call answers; a null body fails the continuation. */
    @JvmStatic
    @Suppress("UNCHECKED_CAST")
    fun <T> await(call: Call<T>, continuation: Continuation<Any?>): Any? =
        (suspend { (call as Call<Any>).await() }).startCoroutineUninterceptedOrReturn(continuation)

    /** Like [await], but a null body resumes with null. */
    @JvmStatic
    @Suppress("UNCHECKED_CAST")
    fun <T> awaitNullable(call: Call<T?>, continuation: Continuation<Any?>): Any? =
        (suspend { (call as Call<Any?>).await() }).startCoroutineUninterceptedOrReturn(continuation)

    /**
     * Hands [e] to the continuation from another thread, so the caller always suspends before
     * it sees the error.
     */
    @JvmStatic
    fun suspendAndThrow(e: Throwable, continuation: Continuation<Any?>): Any? {
        // Dispatching to Dispatchers.Default delays the resume until after this function has
        // returned COROUTINE_SUSPENDED.
        Dispatchers.Default.dispatch(continuation.context, Runnable {
            // intercepted() sends the resume through the caller's own dispatcher, so the error is
            // raised on the thread the coroutine expects.
            continuation.intercepted().resumeWithException(e)
        })
        return COROUTINE_SUSPENDED
    }
}

/*
 * Serves as both the future and the Callback of one call: onResponse or onFailure completes it,
 * and cancel reaches the call.
 */
package app.callback2

import java.util.concurrent.CompletableFuture
import retrofit2.Call
import retrofit2.Callback
import retrofit2.HttpException
import retrofit2.Response

/**
 * The future a CompletableFuture call adapter returns for a body: it completes with the body of a
 * successful response, or exceptionally with an HttpException or the transport error. Cancelling
 * it cancels the call.
 */
class BodyFuture<T>(private val call: Call<*>) : CompletableFuture<T>(), Callback<T> {

    override fun cancel(mayInterruptIfRunning: Boolean): Boolean {
        // cancel(false) still cancels the future but leaves the request running.
        if (mayInterruptIfRunning) {
            call.cancel()
        }
        return super.cancel(mayInterruptIfRunning)
    }

    override fun onResponse(call: Call<T>, response: Response<T>) {
        if (response.isSuccessful) {
            // A success with no body, such as HTTP 204, completes with null.
            complete(response.body())
        } else {
            completeExceptionally(HttpException(response))
        }
    }

    override fun onFailure(call: Call<T>, t: Throwable) {
        completeExceptionally(t)
    }
}

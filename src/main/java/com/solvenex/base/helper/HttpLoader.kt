/*
 * Wraps one suspend request in a coroutine with start, success or error, and end callbacks. A
 * thrown failure and a non-zero result code both reach the same error callback, the first with a
 * fixed code and the second with the result's own code and message.
 */
package com.solvenex.base.helper

import android.util.Log
import app.common.BaseUtils
import com.solvenex.base.beans.ResultData
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Runs one backend call in scope: start on the caller's dispatcher, the call on IO, then success
 * with the data of a code-0 answer, or error(code, msg) for any other code or a failure; end
 * always runs last.
 */
object HttpLoader {
    private const val TAG = "HttpLoader"

    fun <T> loadHttp(
        scope: CoroutineScope,
        start: () -> Unit,
        block: suspend () -> ResultData<T>,
        success: (T) -> Unit,
        error: (String, String) -> Unit,
        end: () -> Any?
    ) {
        // launch uses the scope's own dispatcher, so every callback except block runs there, and
        // cancelling the scope cancels the request.
        scope.launch {
            try {
                start()
                val result = try {
                    withContext(Dispatchers.IO) { block() }
                } catch (e: CancellationException) {
                    throw e
                } catch (e: Throwable) {
                    if (BaseUtils.debugEnabled) {
                        Log.e(TAG, "request failed", e)
                    }
                    // A thrown failure reports code "-1"; the message falls back to the
                    // exception's toString when it has none.
                    error("-1", e.message ?: e.toString())
                    // Leaves the launched block early; the finally below still calls end.
                    return@launch
                }
                if (result.code == 0) {
                    // The cast is unchecked, so no type check happens at this point.
                    @Suppress("UNCHECKED_CAST")
                    success(result.data as T)
                } else {
                    error(result.code.toString(), result.msg)
                }
            } finally {
                // end runs after success, after error, on cancellation, and also when start or a
                // callback throws.
                end()
            }
        }
    }
}

/*
 * Adapts a Retrofit call for a suspend service method: the adapted call is awaited through
 * awaitNullable or await depending on isNullable. Non-fatal exceptions raised while starting the
 * await are passed to suspendAndThrow together with the continuation.
 */
@file:Suppress("EXPOSED_SUPER_CLASS", "EXPOSED_PARAMETER_TYPE")

package retrofit2

import kotlin.coroutines.Continuation
import app.network.KotlinExtensions
import okhttp3.ResponseBody

class SuspendCallHandler<ResponseT>(
    requestFactory: RequestFactory,
    callFactory: okhttp3.Call.Factory,
    responseConverter: Converter<ResponseBody, ResponseT>,
    val adapter: CallAdapter<ResponseT, Call<ResponseT>>,
    val isNullable: Boolean
) : HttpServiceMethod<ResponseT, Any>(requestFactory, callFactory, responseConverter) {

    override fun adapt(call: Call<ResponseT>, args: Array<Any?>): Any? {
        val adaptedCall = adapter.adapt(call)
        // Kotlin passes the continuation as the final argument of a suspend function, so it is
        // taken from the end of args.
        val continuation = args[args.size - 1] as Continuation<Any?>
        return try {
            if (isNullable) {
                KotlinExtensions.awaitNullable(adaptedCall as Call<Unit?>, continuation)
            } else {
                KotlinExtensions.await(adaptedCall, continuation)
            }
        } catch (e: VirtualMachineError) {
            // Fatal errors are rethrown instead of being passed to the coroutine.
            throw e
        } catch (e: ThreadDeath) {
            throw e
        } catch (e: LinkageError) {
            throw e
        } catch (e: Throwable) {
            KotlinExtensions.suspendAndThrow(e, continuation)
        }
    }
}

package dispatch

import app.ad.callback.AdCallbackDispatcher
import retrofit2.Callback

/**
 * The retrofit callback of a call adapted to a future: kind 16 completes the future in target
 * with the body, or fails it (see AdCallbackDispatcher.onResponse).
 */
class CallbackHandler(kind: Int, target: Any?) : Callback<Any?> by AdCallbackDispatcher(kind, target)

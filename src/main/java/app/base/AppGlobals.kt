/*
 * A getter, so each read asks the provider anew and may give null while no context exists.
 */
package app.base

import android.content.Context
import app.callback2.AppContextProvider

/**
 * The application context as the router's fallback toast reaches it.
 */
object AppGlobals {
    @JvmStatic
    val app: Context?
        get() = AppContextProvider.getContext()
}

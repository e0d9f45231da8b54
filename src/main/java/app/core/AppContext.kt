package app.core

import android.content.Context

object AppContext {
    /** The object itself, for the callers that go through `AppContext.instance`. */
    @JvmField
    val instance: AppContext = this

    private var appContext: Context? = null

    /**
     * Reading this before it is assigned throws IllegalStateException instead of returning null.
     */
    @get:JvmName("context")
    var context: Context
        get() = appContext ?: throw IllegalStateException("Context has not been initialized!")
        set(value) {
            appContext = value
        }

    fun getContext(): Context = context
}

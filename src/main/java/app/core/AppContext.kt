package app.core

import android.content.Context

object AppContext {
    /**
     * Reading this before it is assigned throws IllegalStateException instead of returning null.
     */
    var context: Context? = null
        get() = field ?: throw IllegalStateException("Context has not been initialized!")
}

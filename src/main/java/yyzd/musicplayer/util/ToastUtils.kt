/*
 * Shows short toasts. The resource forms resolve their string and fall through to the text form,
 * which does nothing when context or text is null.
 */
package yyzd.musicplayer.util

import android.content.Context
import android.widget.Toast

/** Short toasts; every form ends in [show] with a text. */
object ToastUtils {
    @JvmStatic
    fun show(context: Context?, text: CharSequence?) {
        if (context == null || text == null) return
        // The application context is used when one exists, so the toast does not keep the calling
        // activity alive.
        Toast.makeText(context.applicationContext ?: context, text, Toast.LENGTH_SHORT).show()
    }

    @JvmStatic
    fun show(context: Context?, resId: Int) {
        if (context != null) show(context, context.getString(resId))
    }

    /** A format string resource filled with [args]. */
    @JvmStatic
    fun show(context: Context?, resId: Int, args: Array<*>) {
        // The spread passes args as separate format arguments. Example: "%1$d songs" with
        // arrayOf(3) gives "3 songs".
        if (context != null) show(context, context.getString(resId, *args))
    }
}

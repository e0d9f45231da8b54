package yyzd.musicplayer.util

import android.content.Context
import android.widget.Toast

/** Short toasts; every form ends in [show] with a text. */
object ToastUtils {
    @JvmStatic
    fun show(context: Context?, text: CharSequence?) {
        if (context == null || text == null) return
        Toast.makeText(context.applicationContext ?: context, text, Toast.LENGTH_SHORT).show()
    }

    @JvmStatic
    fun show(context: Context?, resId: Int) {
        if (context != null) show(context, context.getString(resId))
    }

    /** A format string resource filled with [args]. */
    @JvmStatic
    fun show(context: Context?, resId: Int, args: Array<*>) {
        if (context != null) show(context, context.getString(resId, *args))
    }

    @JvmStatic
    fun showToast(context: Context?, text: CharSequence?) = show(context, text)

    @JvmStatic
    fun showToast(context: Context?, resId: Int) = show(context, resId)

    @JvmStatic
    fun showText(context: Context?, text: CharSequence?) = show(context, text)

    @JvmStatic
    fun showRes(context: Context?, resId: Int) = show(context, resId)

    @JvmStatic
    fun showToastRes(context: Context?, resId: Int) = show(context, resId)

    @JvmStatic
    fun showFormatted(context: Context?, resId: Int, vararg args: Any?) = show(context, resId, args)

    @JvmStatic
    fun showErrorToast(context: Context?, resId: Int, detail: String?) = show(context, resId, arrayOf(detail))
}

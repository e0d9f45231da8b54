package prefs

import android.content.Context

/** Reads of the app's SharedPreferences files; the default comes before the key, as in app.util2.CommonUtils. */
object PrefUtils {
    @JvmStatic
    fun getStringPref(context: Context, file: String, def: String?, key: String): String? =
        context.getSharedPreferences(file, 0).getString(key, def)
}

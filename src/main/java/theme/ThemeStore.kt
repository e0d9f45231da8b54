/*
 * Reads and writes the primary and accent colours in a private preferences file opened through the
 * application context on each call. Light or dark is decided from a separate "Setting" file and
 * the system configuration. saveColors writes both colours in one asynchronous apply;
 * SharedPreferences updates its in-memory values at once, so reads right after see the new
 * colours.
 */
package theme

import android.content.Context
import android.content.res.Configuration
import app.core.AppContext

/**
 * The app's theme colours (the theme part of the merged helper the callers reached as `q_2.e()`,
 * `q_2.i()`, `q_2.l()`), kept in the "aplayer-theme" preferences.
 */
object ThemeStore {
    const val KEY_PRIMARY_COLOR = "primary_color"
    const val KEY_ACCENT_COLOR = "accent_color"
    /**
     * Both colours share one default until saveColors stores others.
     */
    const val DEFAULT_PRIMARY_COLOR = 0xFF698CF6.toInt()
    const val DEFAULT_ACCENT_COLOR = 0xFF698CF6.toInt()

    /**
     * getSharedPreferences returns the same cached instance for a given name, so reopening it on
     * each call costs a lookup, not a file read.
     */
    private fun prefs() = AppContext.context.getSharedPreferences("aplayer-theme", Context.MODE_PRIVATE)

    /** The accent (tint) colour of widgets, dialogs and menus. */
    @JvmStatic
    fun accentColor(): Int = prefs().getInt(KEY_ACCENT_COLOR, DEFAULT_ACCENT_COLOR)

    /** The primary colour: toolbar background, default desktop-lyric colour. */
    @JvmStatic
    fun primaryColor(): Int = prefs().getInt(KEY_PRIMARY_COLOR, DEFAULT_PRIMARY_COLOR)

    @JvmStatic
    fun saveColors(primary: Int, accent: Int) {
        prefs().edit().putInt(KEY_PRIMARY_COLOR, primary).putInt(KEY_ACCENT_COLOR, accent).apply()
    }

    /** False when the "dark_theme" setting is on, or follows a system in night mode. */
    @JvmStatic
    fun isLightTheme(): Boolean {
        val context = AppContext.context
        // Only the exact strings "always_on" and "always_off" force a mode. Anything else,
        // including the default "follow_system" or an unknown value, follows the system night flag
        // in uiMode.
        return when (context.getSharedPreferences("Setting", Context.MODE_PRIVATE).getString("dark_theme", "follow_system")) {
            "always_on" -> false
            "always_off" -> true
            else -> (context.resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK) != Configuration.UI_MODE_NIGHT_YES
        }
    }
}

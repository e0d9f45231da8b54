/*
 * Stores size-filter settings, pushes the effective minimum into the library, then signals the
 * audio media URI so its observers reload.
 */
package yyzd.musicplayer.ui.dialog

import android.provider.MediaStore
import app.core.AppContext
import yyzd.musicplayer.util.MusicLibrary

/**
 * The library's size-filter config, kept in the "Setting" prefs: "filterSize" switches the
 * filter, the size key holds the minimum in bytes. Both set the smallest size the library lists
 * (MusicLibrary.filterSize, "scan_size" in bytes) and make the song lists load again.
 */
object SizeFilter {
    private val prefs
        get() = AppContext.context.getSharedPreferences("Setting", 0)

    @JvmStatic
    fun setBoolean(key: String, value: Boolean) {
        prefs.edit().putBoolean(key, value).apply()
        // Turning the filter off resets the minimum to 0; turning it on applies nothing until a
        // size is set.
        if (key == "filterSize" && !value) applySize(0)
    }

    @JvmStatic
    fun setInt(key: String, value: Int) {
        prefs.edit().putInt(key, value).apply()
        // Every int key is applied as the minimum, whatever its name.
        applySize(value)
    }

    private fun applySize(bytes: Int) {
        prefs.edit().putInt("scan_size", bytes).apply()
        MusicLibrary.filterSize = bytes
        AppContext.context.contentResolver.notifyChange(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, null)
    }
}

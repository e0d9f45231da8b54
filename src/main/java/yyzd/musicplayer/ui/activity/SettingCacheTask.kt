/*
 * Deletes cached files for the settings screen's clear actions and must run off the main thread,
 * as Glide's disk cache clearing requires.
 */
package yyzd.musicplayer.ui.activity

import com.bumptech.glide.Glide
import io.reactivex.functions.Action
import java.io.File

/**
 * Runs off the main thread. mode 1 clears the cover cache (Glide's disk cache and the cached
 * covers); any other mode clears the whole cache (also the cached lyrics).
 */
class SettingCacheTask(private val activity: SettingActivity, private val mode: Int) : Action {
    override fun run() {
        // Glide's disk cache is cleared in both modes.
        Glide.get(activity).clearDiskCache()
        // With no cache directory, there is nothing else to delete.
        val cache = activity.cacheDir ?: return
        if (mode == 1) {
            File(cache, "cover").deleteRecursively()
            File(cache, "thumbnail").deleteRecursively()
        } else {
            // listFiles gives null for an unreadable directory, and the safe call then skips that
            // directory.
            cache.listFiles()?.forEach { it.deleteRecursively() }
            activity.externalCacheDir?.listFiles()?.forEach { it.deleteRecursively() }
        }
    }
}

/*
 * Entries hold one string at value index 0, and the cache is capped at 10 MiB (10,485,760 bytes).
 */
package app.lyric

import com.bumptech.glide.disklrucache.DiskLruCache
import java.io.File

/**
 * The disk cache of found lyrics (d.lyricCache): one LRC text per cache key, on Glide's DiskLruCache. [open] starts
 * it empty again when the app version changes.
 */
class LyricDiskCache private constructor(private val cache: DiskLruCache) {

    /** The cached LRC text of [key], or null. */
    fun get(key: String): String? = cache.get(key)?.getString(0)

    fun put(key: String, text: String) {
        // edit returns null while another edit of this key is open; the write is then skipped
        // silently.
        val editor = cache.edit(key) ?: return
        try {
            editor.set(0, text)
            editor.commit()
        } finally {
            // Aborts only when commit did not happen, so a failing set never leaves the key locked
            // for editing.
            editor.abortUnlessCommitted()
        }
    }

    /** Removes the entry of [key]. */
    fun remove(key: String): Boolean = cache.remove(key)

    companion object {
        private const val MAX_SIZE = 10L * 1024 * 1024

        @JvmStatic
        fun open(dir: File, appVersion: Int): LyricDiskCache = LyricDiskCache(DiskLruCache.open(dir, appVersion, 1, MAX_SIZE))
    }
}

/*
 * Runs one of two background jobs chosen by kind, with target and extra cast per branch as its
 * input. With 0 it loads songs for a list of ids and returns them in the order the ids were given.
 * Any other kind prepares the lock screen cover: it stores a copy and a blurred version on the
 * activity and returns the copy's palette, or null.
 */
package yyzd.musicplayer.ui.activity

import android.graphics.Bitmap
import androidx.palette.graphics.Palette
import java.util.ArrayList
import java.util.concurrent.Callable
import yyzd.musicplayer.bean.mp3.Song
import yyzd.musicplayer.ui.blur.BitmapBlur
import yyzd.musicplayer.util.MusicLibrary

class BackgroundTaskCallable(
    val kind: Int,
    val target: Any?,
    val extra: Any?,
) : Callable<Any?> {
    override fun call(): Any? {
        return when (kind) {
            0 -> {
                val songIds = target as List<Number>
                if (songIds.isNotEmpty()) {
                    // Joins the ids into a comma list, e.g. [5, 9, 2] gives "5,9,2", with no comma
                    // after the last.
                    val selection: String = songIds.indices.let {
                        val builder = StringBuilder()
                        for (i in it) {
                            builder.append(songIds[i].toLong())
                            builder.append(if (i < songIds.size - 1) "," else "")
                        }
                        builder.toString()
                    }
                    val result = MusicLibrary.querySongs("_id in($selection)", null, "title_key")
                    // Put each returned song at the index of its id in the request
                    val ordered = Array(songIds.size) { Song.EMPTY_SONG }
                    for (song in result) {
                        // indexOf finds only the first match, so a repeated id fills just its
                        // first slot, and slots still holding EMPTY_SONG are dropped below.
                        val index = songIds.indexOf(song.id)
                        if (index >= 0) {
                            ordered[index] = song
                        }
                    }
                    ordered.filterTo(ArrayList()) { it.id != Song.EMPTY_SONG.id }
                } else emptyList<Song>()
            }
            else -> {
                // Copy the cover, blur it and extract its palette
                val activity = target as LockScreenActivity
                // Falls back to the activity's default cover when no bitmap is passed; the !!
                // throws if both are null.
                val resource: Bitmap = (extra as Bitmap? ?: activity.defaultCover.value)!!
                var palette: Palette? = null
                if (!activity.isFinishing) {
                    val bitmap = if (resource.isRecycled) null else {
                        val config: Bitmap.Config = resource.config ?: Bitmap.Config.ARGB_8888
                        try {
                            resource.copy(
                                config,
                                false,
                            )
                        } catch (e: OutOfMemoryError) {
                            e.printStackTrace()
                            null
                        }
                    }
                    // Set even when the copy failed, so coverBitmap becomes null and no blur or
                    // palette is made.
                    activity.coverBitmap = bitmap
                    if (bitmap != null && !bitmap.isRecycled) {
                        activity.blurredBitmap = BitmapBlur(activity.coverBitmap).blur(40)
                        palette = activity.coverBitmap?.let { Palette.from(it).generate() }
                    }
                }
                palette
            }
        }
    }
}

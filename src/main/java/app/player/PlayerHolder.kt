/*
 * Gives global access to the bound MusicService, with defaults when none is bound: EMPTY_SONG for
 * songs, false for isPlaying and a silent no-op for enqueueing.
 */
package app.player

import android.content.Intent
import java.util.WeakHashMap
import yyzd.musicplayer.bean.mp3.Song
import yyzd.musicplayer.service.MusicService

object PlayerHolder {

    /**
     * WeakHashMap holds its keys weakly, so an entry disappears once its key is garbage-collected.
     */
    @JvmField
    val listeners: MutableMap<Any, Any> = WeakHashMap()

    @JvmField
    var service: MusicService? = null

    @JvmStatic
    fun getCurrentSong(): Song {
        val current = service?.queue?.currentSong
        return current ?: Song.EMPTY_SONG
    }

    @JvmStatic
    fun getNextSong(): Song {
        val next = service?.queue?.nextSong
        return next ?: Song.EMPTY_SONG
    }

    @JvmStatic
    fun isPlaying(): Boolean {
        return service?.playing ?: false
    }

    /**
     * Songs are dropped without error when no service is bound.
     */
    @JvmStatic
    fun enqueueSongs(songs: List<Song>?, intent: Intent) {
        service?.openQueue(songs, intent)
    }

    /** enqueueSongs under the name the song lists use. */
    @JvmStatic
    fun play(songs: List<Song>?, intent: Intent) = enqueueSongs(songs, intent)

    /** getCurrentSong under the name the now-playing screen uses. */
    @JvmStatic
    fun currentSong(): Song = getCurrentSong()
}

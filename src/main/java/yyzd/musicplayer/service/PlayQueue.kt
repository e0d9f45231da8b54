package yyzd.musicplayer.service

import yyzd.musicplayer.bean.mp3.Song

/**
 * The music service's queue: the songs in the order they were given, the current one, and the
 * playing order (as given, or shuffled with the current song first).
 */
class PlayQueue {
    val songs: ArrayList<Song> = ArrayList()

    private val order: ArrayList<Int> = ArrayList()

    /** Index in [songs] of the current song, -1 while the queue is empty. */
    var position: Int = -1
        private set

    var shuffle: Boolean = false
        private set

    /** Kept as a field, read directly by the notification cover target. */
    @JvmField
    var currentSong: Song = Song.EMPTY_SONG

    val song: Song
        get() = currentSong

    val nextSong: Song
        get() = songs.getOrNull(nextPosition()) ?: Song.EMPTY_SONG

    val size: Int
        get() = songs.size

    fun isEmpty(): Boolean = songs.isEmpty()

    fun setSongs(list: List<Song>, start: Int = 0) {
        songs.clear()
        songs.addAll(list)
        position = if (songs.isEmpty()) -1 else start.coerceIn(0, songs.size - 1)
        rebuildOrder()
    }

    /** Makes [pos] current; in shuffle the order is drawn again from it. */
    fun setPosition(pos: Int) {
        if (songs.isEmpty()) return
        position = pos.coerceIn(0, songs.size - 1)
        if (shuffle) rebuildOrder() else update()
    }

    fun setShuffle(on: Boolean) {
        shuffle = on
        rebuildOrder()
    }

    fun nextPosition(): Int = step(1)

    fun previousPosition(): Int = step(-1)

    fun moveToNext() {
        position = nextPosition()
        update()
    }

    fun moveToPrevious() {
        position = previousPosition()
        update()
    }

    /** Puts [song] right after the current one (moving it if it is already queued); returns its index. */
    fun addNext(song: Song): Int {
        if (songs.isEmpty()) {
            setSongs(listOf(song), 0)
            return 0
        }
        if (song == currentSong) return position
        val old = songs.indexOf(song)
        if (old >= 0) {
            songs.removeAt(old)
            if (old < position) position--
        }
        songs.add(position + 1, song)
        rebuildOrder()
        return position + 1
    }

    fun addAll(list: List<Song>) {
        val start = songs.isEmpty()
        for (song in list) if (!songs.contains(song)) songs.add(song)
        if (start && songs.isNotEmpty()) position = 0
        rebuildOrder()
    }

    /** Removes [song]; the current index follows its song, or the next one if it was removed. */
    fun remove(song: Song): Boolean {
        val index = songs.indexOf(song)
        if (index < 0) return false
        songs.removeAt(index)
        if (songs.isEmpty()) {
            position = -1
        } else if (index < position || position >= songs.size) {
            position = if (index < position) position - 1 else 0
        }
        rebuildOrder()
        return true
    }

    private fun step(delta: Int): Int {
        if (order.isEmpty()) return -1
        val at = order.indexOf(position)
        return order[Math.floorMod(at + delta, order.size)]
    }

    private fun rebuildOrder() {
        order.clear()
        order.addAll(songs.indices)
        if (shuffle && position >= 0) {
            order.remove(position)
            order.shuffle()
            order.add(0, position)
        }
        update()
    }

    private fun update() {
        currentSong = songs.getOrNull(position) ?: Song.EMPTY_SONG
    }
}

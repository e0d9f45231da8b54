/*
 * Models a playable song for both the library and the player. Remote derives its id from
 * data.hashCode() widened to Long, which can be negative. It sets album id and artist id to -1 and
 * year, genre and track to empty strings, and its showName is the title. getKey, equals and
 * hashCode all switch on local versus remote, so lists, sets and keyed lookups agree on identity.
 */
package yyzd.musicplayer.bean.mp3

import android.content.ContentUris
import android.net.Uri
import android.provider.MediaStore

/**
 * One song: a MediaStore audio row (local) or a file on a WebDAV server ([Remote], played by URL).
 * Local songs are equal by id, remote songs by URL.
 */
open class Song(
    val id: Long,
    /** File name, as MediaStore's DISPLAY_NAME. */
    val showName: String,
    val title: String,
    val album: String,
    val albumId: Long,
    val artist: String,
    val artistId: Long,
    /** Milliseconds. */
    val duration: Long,
    /** File path, or the URL of a remote song. */
    val data: String,
    val size: Long,
    val year: String,
    val genre: String,
    val track: String
) : APlayerModel {

    val isRemote: Boolean
        get() = this is Remote

    val isLocal: Boolean
        get() = !isRemote

    /**
     * Built from id even for a remote song, whose id is a URL hash, so the URI is meaningful only
     * when isLocal holds.
     */
    val contentUri: Uri
        get() = ContentUris.withAppendedId(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, id)

    /**
     * Uses the same field as equals: the id for a local song, the URL for a remote one.
     */
    override fun getKey(): String = if (isLocal) id.toString() else data

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // A local and a remote song are never equal, even when the remote's URL hash matches a
        // local id.
        if (other !is Song || other.isRemote != isRemote) return false
        return if (isLocal) id == other.id else data == other.data
    }

    /**
     * Hashes the same field that equals compares, which keeps the equals/hashCode contract; a
     * local and a remote song may share a hash but never compare equal.
     */
    override fun hashCode(): Int = if (isLocal) id.hashCode() else data.hashCode()

    override fun toString(): String = "Song(id=$id, title=$title, artist=$artist, data=$data)"

    /** A song on a WebDAV server, played from [data] with the server's account. */
    class Remote(
        title: String,
        data: String,
        size: Long,
        val mtime: Long,
        val account: String,
        val pwd: String,
        artist: String = "",
        album: String = "",
        duration: Long = 0,
        var bitRate: Int = 0,
        var sampleRate: Int = 0
    ) : Song(data.hashCode().toLong(), title, title, album, -1, artist, -1, duration, data, size, "", "", "")

    companion object {
        /**
         * As a const in the companion it becomes a private static field of Song itself.
         */
        private const val serialVersionUID = 1L

        /**
         * A shared marker for "no song"; as a local song with id -1 it equals any other local song
         * whose id is -1.
         */
        @JvmField
        val EMPTY_SONG = Song(-1, "", "", "", -1, "", -1, 0, "", 0, "", "", "")
    }
}

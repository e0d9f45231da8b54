/*
 * Reads audio rows from MediaStore into Song objects and derives albums, artists, folders and
 * genres from them. Every list goes through querySongs, which adds the IS_MUSIC and minimum-size
 * conditions to the caller's selection and then drops songs under a blacklisted folder, so every
 * grouping only counts songs that pass both filters. The size threshold is cached in memory after
 * its first read; the blacklist and the display-name setting are read from prefs on every query.
 * All queries run synchronously on the caller's thread.
 */
package yyzd.musicplayer.util

import android.content.ContentUris
import android.content.Context
import android.database.Cursor
import android.provider.MediaStore
import app.core.AppContext
import java.io.File
import yyzd.musicplayer.bean.mp3.Album
import yyzd.musicplayer.bean.mp3.Artist
import yyzd.musicplayer.bean.mp3.Folder
import yyzd.musicplayer.bean.mp3.Genre
import yyzd.musicplayer.bean.mp3.Song

/**
 * The songs of the device from MediaStore: music rows at least [filterSize] bytes big whose folder
 * is not in the "blacklist" set of the Setting prefs; and albums, artists, folders and genres
 * built from them.
 */
object MusicLibrary {

    private const val PREFS = "Setting"

    /**
     * This is null until the first read, when the filterSize getter fills it from prefs. The
     * setter only changes this cache and not the stored "scan_size".
     */
    private var size: Int? = null

    /** Smallest file size in bytes that the library lists (Setting "scan_size"). */
    @JvmStatic
    var filterSize: Int
        get() = size ?: AppContext.context.getSharedPreferences(PREFS, 0).getInt("scan_size", 0).also { size = it }
        set(value) {
            size = value
        }

    /**
     * Column order does not matter because toSong finds each column by name. Every name toSong
     * asks for must be listed here, or getColumnIndexOrThrow throws.
     */
    private val PROJECTION = arrayOf(
        MediaStore.Audio.Media._ID,
        MediaStore.Audio.Media.DISPLAY_NAME,
        MediaStore.Audio.Media.TITLE,
        MediaStore.Audio.Media.ALBUM,
        MediaStore.Audio.Media.ALBUM_ID,
        MediaStore.Audio.Media.ARTIST,
        MediaStore.Audio.Media.ARTIST_ID,
        MediaStore.Audio.Media.DURATION,
        MediaStore.Audio.Media.DATA,
        MediaStore.Audio.Media.SIZE,
        MediaStore.Audio.Media.YEAR,
        MediaStore.Audio.Media.TRACK,
        MediaStore.Audio.Media.GENRE
    )

    private fun context(): Context = AppContext.context

    private fun blacklist(): Set<String> =
        context().getSharedPreferences(PREFS, 0).getStringSet("blacklist", emptySet()) ?: emptySet()

    /**
     * A SQL NULL becomes "", so string fields built here are never null.
     */
    private fun Cursor.str(column: String): String = getString(getColumnIndexOrThrow(column)) ?: ""

    private fun Cursor.long(column: String): Long = getLong(getColumnIndexOrThrow(column))

    /**
     * The "show_displayname" pref is read for every row, so a change applies to the next query
     * without any cache to clear.
     */
    private fun Cursor.toSong(): Song = Song(
        long(MediaStore.Audio.Media._ID),
        str(MediaStore.Audio.Media.DISPLAY_NAME),
        // "Show file names" (player settings): the file's name without its extension is the title shown.
        if (context().getSharedPreferences(PREFS, 0).getBoolean("show_displayname", false))
            FileUtils.getDisplayName(3, str(MediaStore.Audio.Media.DISPLAY_NAME)) else str(MediaStore.Audio.Media.TITLE),
        str(MediaStore.Audio.Media.ALBUM),
        long(MediaStore.Audio.Media.ALBUM_ID),
        str(MediaStore.Audio.Media.ARTIST),
        long(MediaStore.Audio.Media.ARTIST_ID),
        long(MediaStore.Audio.Media.DURATION),
        str(MediaStore.Audio.Media.DATA),
        long(MediaStore.Audio.Media.SIZE),
        str(MediaStore.Audio.Media.YEAR),
        str(MediaStore.Audio.Media.GENRE),
        str(MediaStore.Audio.Media.TRACK)
    )

    /** Music rows matching [selection] (with [args]), in [sortOrder], after the size filter and blacklist. */
    @JvmStatic
    @JvmOverloads
    fun querySongs(selection: String? = null, args: Array<String?>? = null, sortOrder: String? = null): List<Song> {
        // The caller's selection is wrapped in parentheses so that an OR inside it cannot escape
        // the two base conditions.
        val where = StringBuilder("${MediaStore.Audio.Media.IS_MUSIC} != 0 AND ${MediaStore.Audio.Media.SIZE} >= ?")
        val whereArgs = ArrayList<String?>()
        // The size argument is bound first, so the caller's args must follow in the order of their
        // placeholders. Example: filterSize 102400 with selection "_id = ?" binds ["102400", id].
        whereArgs.add(filterSize.toString())
        // With an empty selection, any args passed in are ignored because nothing would consume
        // them.
        if (!selection.isNullOrEmpty()) {
            where.append(" AND (").append(selection).append(")")
            args?.let { whereArgs.addAll(it) }
        }
        val songs = ArrayList<Song>()
        val blacklist = blacklist()
        // A null cursor produces an empty list. use closes the cursor even if reading a row
        // throws.
        context().contentResolver.query(
            MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, PROJECTION, where.toString(),
            whereArgs.toTypedArray(), sortOrder
        )?.use { cursor ->
            while (cursor.moveToNext()) {
                val song = cursor.toSong()
                // File.startsWith compares whole path segments. With "/music/a" blacklisted,
                // "/music/a/x.mp3" is dropped but "/music/ab/x.mp3" is kept.
                if (blacklist.none { File(song.data).startsWith(File(it)) }) songs.add(song)
            }
        }
        return songs
    }

    @JvmStatic
    @JvmOverloads
    fun getAllSongs(sortOrder: String? = null): List<Song> = querySongs(null, null, sortOrder)

    /** The song with [id], or Song.EMPTY_SONG. */
    @JvmStatic
    fun getSongById(id: Long): Song =
        querySongs("${MediaStore.Audio.Media._ID} = ?", arrayOf(id.toString()), null).firstOrNull() ?: Song.EMPTY_SONG

    /** Songs of an album (kind 1) or an artist (kind 2). */
    @JvmStatic
    @JvmOverloads
    fun getChildSongs(kind: Int, id: Long, sortOrder: String? = null): List<Song> {
        // Any kind other than 1 selects by artist, not only kind 2.
        val column = if (kind == 1) MediaStore.Audio.Media.ALBUM_ID else MediaStore.Audio.Media.ARTIST_ID
        return querySongs("$column = ?", arrayOf(id.toString()), sortOrder)
    }

    /** Songs directly inside the folder [path]. */
    @JvmStatic
    @JvmOverloads
    fun getSongsByKey(path: String, sortOrder: String? = null): List<Song> =
        querySongs("${MediaStore.Audio.Media.DATA} LIKE ?", arrayOf("$path/%"), sortOrder)
            .filter { File(it.data).parent == path }

    /** Songs of the genre [genreId]. */
    @JvmStatic
    fun getSongsByGenre(genreId: Long, sortOrder: String?): List<Song> {
        // The genre's member ids are read first, and querySongs then applies the size and
        // blacklist filters to those ids.
        val ids = ArrayList<Long>()
        context().contentResolver.query(
            MediaStore.Audio.Genres.Members.getContentUri("external", genreId),
            arrayOf(MediaStore.Audio.Genres.Members.AUDIO_ID), null, null, null
        )?.use { cursor ->
            while (cursor.moveToNext()) ids.add(cursor.getLong(0))
        }
        // Returning early avoids building an empty "in()" clause, which SQLite rejects.
        if (ids.isEmpty()) return emptyList()
        // The ids are longs read from the cursor, so they are joined straight into the clause and
        // no args are needed.
        return querySongs("${MediaStore.Audio.Media._ID} in(${ids.joinToString(",")})", null, sortOrder)
    }

    /**
     * groupBy keeps first-seen order, so albums follow the ALBUM sort, and the name and artist
     * come from each group's first song. Example: three songs with albumId 7 make one Album with a
     * count of 3.
     */
    @JvmStatic
    fun getAlbums(): List<Album> =
        getAllSongs(MediaStore.Audio.Media.ALBUM).groupBy { it.albumId }.map { (id, songs) ->
            Album(id, songs[0].album, songs[0].artist, songs.size)
        }

    /**
     * Works like getAlbums: each artist's name is taken from its first song in ARTIST order.
     */
    @JvmStatic
    fun getArtists(): List<Artist> =
        getAllSongs(MediaStore.Audio.Media.ARTIST).groupBy { it.artistId }.map { (id, songs) ->
            Artist(id, songs[0].artist, songs.size)
        }

    /**
     * Songs whose path has no parent fall under the key "" and are dropped. Folders are keyed by
     * full path, so two folders with the same last name stay separate and sort next to each other,
     * ignoring case.
     */
    @JvmStatic
    fun getFolders(): List<Folder> =
        getAllSongs(null).groupBy { File(it.data).parent ?: "" }.filterKeys { it.isNotEmpty() }
            .map { (path, songs) -> Folder(File(path).name, path, songs.size) }
            .sortedBy { it.name.lowercase() }

    @JvmStatic
    fun getGenres(): List<Genre> {
        val genres = ArrayList<Genre>()
        context().contentResolver.query(
            MediaStore.Audio.Genres.EXTERNAL_CONTENT_URI,
            arrayOf(MediaStore.Audio.Genres._ID, MediaStore.Audio.Genres.NAME), null, null,
            MediaStore.Audio.Genres.NAME
        )?.use { cursor ->
            while (cursor.moveToNext()) {
                val id = cursor.getLong(0)
                // Each genre runs its own members query and a full filtered song query, so the
                // count includes only songs that pass the size and blacklist filters. Genres left
                // with zero songs are skipped.
                val count = getSongsByGenre(id, null).size
                if (count > 0) genres.add(Genre(id, cursor.getString(1) ?: "", count))
            }
        }
        return genres
    }

    /** The songs of [songs] that are rows of the library (remote and empty songs left out). */
    @JvmStatic
    fun prepareDeleteList(songs: List<Song>?): List<Song> =
        songs.orEmpty().filter { it.isLocal && it.id != Song.EMPTY_SONG.id }

    /**
     * Removes [songs] from the media store, and with [deleteFile] their files too. Returns how
     * many were removed.
     */
    @JvmStatic
    fun delete(context: Context?, songs: List<*>?, deleteFile: Boolean): Int {
        // A null context falls back to the application context.
        val resolver = (context ?: context()).contentResolver
        var count = 0
        for (item in songs.orEmpty()) {
            // Items that are not Song are skipped and not counted.
            val song = item as? Song ?: continue
            if (deleteFile) File(song.data).delete()
            val uri = ContentUris.withAppendedId(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, song.id)
            // With deleteFile set, every Song item is counted. Otherwise a song counts only when
            // its media-store row was actually removed.
            if (resolver.delete(uri, null, null) > 0 || deleteFile) count++
        }
        // A single change notification is sent after the loop, and only when something was
        // counted, so observers of the audio URI reload once per call.
        if (count > 0) resolver.notifyChange(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, null)
        return count
    }
}

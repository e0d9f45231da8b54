/*
 * Gives access to playlist and play-history data, wrapping database reads and writes in RxJava
 * Single and Maybe sources. These do nothing until subscribed, and no scheduler is applied here,
 * so the database work runs on whichever thread subscribes. One shared instance comes from
 * getInstance, which needs the application context to be available already. Most operations start
 * from a callable that reads the database and then pass the result through further mapper or
 * consumer steps. A cached default playlist id saves repeated lookups.
 */
package app.db.room

import android.content.Context
import app.callback.CallbackHandler
import app.callbacks.DefaultErrorHandler
import app.callbacks.IndexedConsumer
import app.callbacks.IndexedMapper
import app.core.AppContext
import com.solvenex.base.viewmodel.UploadEventsCallback
import app.entity.HistoryEntity
import io.reactivex.SingleSource
import io.reactivex.Maybe
import io.reactivex.Single
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import yyzd.musicplayer.bean.mp3.Song
import yyzd.musicplayer.db.room.AppDatabase
import yyzd.musicplayer.db.room.model.PlayList
import java.util.Date

class PlaylistRepository {

    @JvmField
    val database: AppDatabase
    val executor: ExecutorService
    /**
     * 0 means not resolved yet; defaultPlaylistId fills it in.
     */
    var cachedDefaultId: Long = 0L

    init {
        // AppContext.context must already be set before the first getInstance call, otherwise the
        // !! throws NullPointerException.
        val context = AppContext.context!!.applicationContext
        database = AppDatabase.getInstance(context)
        executor = Executors.newSingleThreadExecutor()
    }

    @Suppress("UNCHECKED_CAST")
    fun loadPlaylists(): Single<List<PlayList>> {
        // The cast is unchecked; the element type is only verified when the emitted list is used.
        return Single.fromCallable(PlaylistLoadCallable(this, 0)) as Single<List<PlayList>>
    }

    /**
     * Playlists read by a raw query over the PlayList table, e.g. "SELECT * FROM PlayList ORDER BY name".
     */
    @Suppress("UNCHECKED_CAST")
    fun loadPlaylists(sql: String): Single<List<PlayList>> {
        return Single.fromCallable(PlayListQuery(this, sql, 3)) as Single<List<PlayList>>
    }

    /**
     * The playlist with this name; completes empty when there is none.
     */
    fun loadPlaylist(playlistName: String): Maybe<PlayList> {
        // Maybe.fromCallable turns a null result into an empty completion, which is how a missing
        // name yields no item.
        return Maybe.fromCallable { PlayListQuery(this, playlistName, 0).call() as PlayList? }
    }

    fun getPlaylistById(playlistId: Long): Single<Any> {
        return Single.fromCallable(PlayListDeleter(this, playlistId, 0))
    }

    /**
     * Creates an empty playlist; emits its new id.
     */
    fun insertPlayList(playlistName: String): Single<Any> {
        return Single.fromCallable(PlayListQuery(this, playlistName, 2))
    }

    fun savePlaylist(context: Context, playList: PlayList, sorted: Boolean): Single<Any> {
        // The consumer runs only after the flatMapped Single succeeds, so it sees that step's
        // result, not the original playlist.
        return Single.just<PlayList>(playList)
            .flatMap(IndexedMapper<SingleSource<Any>>(8, PlaylistSortedIds(context, sorted, this)))
            .doOnSuccess(IndexedConsumer(14, CallbackHandler(7, playList, this)))
    }

    /**
     * Appends songs (or their ids) to the named playlist; emits how many were new to it.
     */
    fun addToPlaylist(audioIds: List<*>, playlistName: String): Single<Any> {
        // Accepts Song objects or numbers. For example, Int 5 becomes 5L, while any other element
        // type throws ClassCastException.
        val ids = audioIds.map { if (it is Song) it.id else (it as Number).toLong() }
        return Single.fromCallable(PlayListQuery(this, playlistName, 1))
            .map(IndexedMapper<Any>(9, PlaylistMutator(ids, this, 0)))
    }

    fun addAudioIdsToPlaylist(audioIds: List<Long>, playlistId: Long): Single<Any> {
        return Single.fromCallable(PlayListDeleter(this, playlistId, 1))
            .map(IndexedMapper<Any>(16, PlaylistMutator(audioIds, this, 2)))
    }

    /**
     * Removes the ids from the playlist; emits how many were removed.
     */
    fun deleteFromPlaylist(audioIds: List<Long>, playlistId: Long): Single<Any> {
        return Single.fromCallable(PlayListDeleter(this, playlistId, 2))
            .map(IndexedMapper<Any>(20, PlayQueueFunction(ArrayList<Any>(audioIds), this, 4)))
    }

    /**
     * Removes the ids from the playlist with this name; emits how many were removed.
     */
    fun deleteFromPlaylist(audioIds: List<Long>, playlistName: String): Single<Any> {
        // toSingle turns an empty Maybe into a NoSuchElementException, so an unknown name fails
        // instead of removing nothing.
        return loadPlaylist(playlistName).toSingle().flatMap { deleteFromPlaylist(audioIds, it.id) }
    }

    fun addSongIdsByName(songIds: ArrayList<Long>, playlistName: String): Single<Any> {
        return Single.fromCallable(PlayListQuery(this, playlistName, 4))
            .map(IndexedMapper<Any>(19, PlayQueueFunction(ArrayList<Any>(songIds), this, 3)))
    }

    fun removeAudioIdsFromPlaylist(audioIds: List<Long>): Single<Any> {
        val audioIdsList = ArrayList<Any>(audioIds)
        // The two maps apply in order, so the second step receives the first step's output.
        return Single.fromCallable(PlaylistLoadCallable(this, 4))
            .map(IndexedMapper<Any>(13, DefaultErrorHandler(3)))
            .map(IndexedMapper<Any>(14, PlayQueueFunction(audioIdsList, this, 1)))
    }

    fun convertSongsToIds(songs: List<Song>): Single<Any> {
        val playQueue = ArrayList<Any>(songs)
        return Single.fromCallable(PlaylistLoadCallable(this, 4))
            .map(IndexedMapper<Any>(17, PlayQueueFunction(playQueue, this, 2)))
    }

    fun getPlaylistNames(): Single<Any> {
        return Single.fromCallable(PlaylistLoadCallable(this, 5))
            .map(IndexedMapper<Any>(21, DefaultErrorHandler(4)))
    }

    fun loadPlaylistsWithSongs(): Single<Any> {
        // A new list is made for each call and shared by the first and last steps of the chain, so
        // state passes between them through it.
        val playlistNames = ArrayList<Any>()
        return Single.fromCallable(PlaylistLoadCallable(this, 2))
            .doOnSuccess(IndexedConsumer(15, UploadEventsCallback(playlistNames, 1)))
            .flatMap(IndexedMapper<SingleSource<Any>>(10, PlaylistCheckFunction(this, 0)))
            .doOnSuccess(IndexedConsumer(16, PlayQueueFunction(playlistNames, this, 0)))
    }

    /**
     * Counts one more play of the song in History, adding its row on the first play.
     */
    fun updateHistory(song: Song): Single<Any> {
        // On the first play, the row is inserted with count 1 and the current time in milliseconds
        // since the epoch.
        return Single.fromCallable {
            val dao = database.getHistoryDao()
            val history = dao.findByAudioId(song.id)
            if (history == null) {
                dao.insert(HistoryEntity(0, 1, song.id, Date().time))
            } else {
                PlaylistCheckFunction(this, 1).invoke(history)
            }
        }
    }

    /**
     * This is the id of the first playlist the DAO returns, for example 7 for ids [7, 3]. A
     * positive id is cached. With no playlists the result is 0 and nothing is cached, so the next
     * read queries again. The query runs on the caller's thread.
     */
    val defaultPlaylistId: Long
        get() {
            if (cachedDefaultId > 0) {
                return cachedDefaultId
            }
            val playlists = database.getPlayListDao().getAllPlayLists()
            val firstPlaylist =
                if (playlists.size > 0) playlists[0] else null
            cachedDefaultId = firstPlaylist?.id ?: 0
            return cachedDefaultId
        }

    companion object {
        private var instance: PlaylistRepository? = null

        @JvmStatic
        @Synchronized
        fun getInstance(): PlaylistRepository {
            // @Synchronized locks the companion, so concurrent first calls still create only one
            // instance.
            return instance ?: PlaylistRepository().also { instance = it }
        }

        // Joins the ids with commas; the last id is followed by a space instead.
        @JvmStatic
        fun toIdString(audioIds: List<Long>): String {
            // The capacity is only an initial size; the builder grows for longer lists.
            val builder = StringBuilder(125 + 2)
            val size = audioIds.size
            for (i in 0 until size) {
                builder.append(audioIds[i].toLong())
                // For example, [1, 2, 3] gives "1,2,3 " and an empty list gives "".
                builder.append(if (i != audioIds.size - 1) "," else " ")
            }
            return builder.toString()
        }
    }
}

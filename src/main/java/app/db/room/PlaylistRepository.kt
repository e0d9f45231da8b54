package app.db.room

import android.content.Context
import app.callback.CallbackHandler
import app.callbacks.DefaultErrorHandler
import app.callbacks.IndexedConsumer
import app.callbacks.IndexedMapper
import app.core.AppContext
import com.solvenex.base.viewmodel.UploadEventsCallback
import io.reactivex.Single
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import yyzd.musicplayer.bean.mp3.Song
import yyzd.musicplayer.db.room.AppDatabase
import yyzd.musicplayer.db.room.model.PlayList

/**
 * Each query is wrapped in Single.fromCallable. It runs on whatever scheduler the caller
 * subscribes on, since nothing here sets one.
 */
class PlaylistRepository {

    val database: AppDatabase
    val executor: ExecutorService
    /**
     * The first playlist id, cached once it is positive. Zero means it is not yet known.
     */
    var cachedDefaultId: Long = 0L

    init {
        val context = AppContext.instance.context.applicationContext
        database = AppDatabase.getInstance(context)
        // A single thread, so tasks submitted here run one at a time in submission order.
        executor = Executors.newSingleThreadExecutor()
    }

    fun loadPlaylists(): Single<Any> {
        return Single.fromCallable(PlaylistLoadCallable(this, 0))
    }

    fun getPlaylistById(playlistId: Long): Single<Any> {
        return Single.fromCallable(PlayListDeleter(this, playlistId, 0))
    }

    fun getPlaylistByName(playlistName: String): Single<Any> {
        return Single.fromCallable(PlayListQuery(this, playlistName, 2))
    }

    fun savePlaylist(context: Context, playList: PlayList, sorted: Boolean): Single<Any> {
        return Single.just<PlayList>(playList)
            .flatMap(IndexedMapper(8, PlaylistSortedIds(context, sorted, this)))
            .doOnSuccess(IndexedConsumer(14, CallbackHandler(7, playList, this)))
    }

    fun addAudioIdsByName(audioIds: List<Long>, playlistName: String): Single<Any> {
        return Single.fromCallable(PlayListQuery(this, playlistName, 1))
            .map(IndexedMapper(9, PlaylistMutator(audioIds, this, 0)))
    }

    fun addAudioIdsToPlaylist(audioIds: List<Long>, playlistId: Long): Single<Any> {
        return Single.fromCallable(PlayListDeleter(this, playlistId, 1))
            .map(IndexedMapper(16, PlaylistMutator(audioIds, this, 2)))
    }

    fun updateAudioIds(audioIds: ArrayList<Long>, playlistId: Long): Single<Any> {
        return Single.fromCallable(PlayListDeleter(this, playlistId, 2))
            .map(IndexedMapper(20, PlayQueueFunction(audioIds, this, 4)))
    }

    fun addSongIdsByName(songIds: ArrayList<Long>, playlistName: String): Single<Any> {
        return Single.fromCallable(PlayListQuery(this, playlistName, 4))
            .map(IndexedMapper(19, PlayQueueFunction(songIds, this, 3)))
    }

    fun removeAudioIdsFromPlaylist(audioIds: List<Long>): Single<Any> {
        // A copy taken at call time, so later changes to the caller's list do not reach the
        // pipeline.
        val audioIdsList = ArrayList(audioIds)
        return Single.fromCallable(PlaylistLoadCallable(this, 4))
            .map(IndexedMapper(13, DefaultErrorHandler(3)))
            .map(IndexedMapper(14, PlayQueueFunction(audioIdsList, this, 1)))
    }

    fun convertSongsToIds(songs: List<Song>): Single<Any> {
        val playQueue = ArrayList(songs)
        return Single.fromCallable(PlaylistLoadCallable(this, 4))
            .map(IndexedMapper(17, PlayQueueFunction(playQueue, this, 2)))
    }

    fun getPlaylistNames(): Single<Any> {
        return Single.fromCallable(PlaylistLoadCallable(this, 5))
            .map(IndexedMapper(21, DefaultErrorHandler(4)))
    }

    fun loadPlaylistsWithSongs(): Single<Any> {
        // A fresh list per call, shared by the first and last doOnSuccess steps, so separate calls
        // never share it.
        val playlistNames = ArrayList<String>()
        return Single.fromCallable(PlaylistLoadCallable(this, 2))
            .doOnSuccess(IndexedConsumer(15, UploadEventsCallback(playlistNames, 1)))
            .flatMap(IndexedMapper(10, PlaylistCheckFunction(this, 0)))
            .doOnSuccess(IndexedConsumer(16, PlayQueueFunction(playlistNames, this, 0)))
    }

    fun getDefaultPlaylistId(): Long {
        // Only a positive id is returned from the cache. With no playlists, 0 is stored and the
        // query runs again on every call.
        if (cachedDefaultId > 0) {
            return cachedDefaultId
        }
        // The DAO query runs on the calling thread.
        val playlists = database.playListDao().getAllPlayLists()
        val firstPlaylist =
            if (playlists.size > 0) playlists[0] else null
        cachedDefaultId = firstPlaylist?.id ?: 0
        return cachedDefaultId
    }

    companion object {
        // Joins the ids with commas; the last id is followed by a space instead.
        @JvmStatic
        fun toIdString(audioIds: List<Long>): String {
            // The capacity is only an initial size. The builder grows for longer lists.
            val builder = StringBuilder(125 + 2)
            val size = audioIds.size
            for (i in 0 until size) {
                builder.append(audioIds[i].toLong())
                // For example, [1,2,3] gives "1,2,3 ", and an empty list gives "".
                builder.append(if (i != audioIds.size - 1) "," else " ")
            }
            return builder.toString()
        }
    }
}

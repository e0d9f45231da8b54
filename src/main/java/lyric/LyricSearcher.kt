/*
 * Builds a cold RxJava pipeline for one song's lyric. load records the song and the online search
 * text; fetch captures that song and wires the subscription, where CacheClearTask first fills
 * cacheKey and search then chains the cache and the sources so the first text with rows wins and
 * is parsed. Each source is read only when the ones before it gave nothing, and read turns local
 * and embedded failures into empty text. Cache writes go through store, which keeps an IOException
 * from ending the stream.
 */
package lyric

import android.content.Context
import android.net.Uri
import app.core.AppContext
import app.db.room.LyricSearchErrorHandler
import app.lyric2.LyricLine
import app.player.CacheClearTask
import io.reactivex.Observable
import io.reactivex.ObservableSource
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Function
import io.reactivex.schedulers.Schedulers
import logging.AppLogger
import yyzd.musicplayer.bean.mp3.Song
import yyzd.musicplayer.lyric.LyricFetcher

/**
 * Finds the lyric of one song ([load] it, then [fetch]): the cached text under [cacheKey] if there is one, else the
 * first source, in the order of the priority setting, whose text holds timed lines; an online source that fails
 * goes on to the next one. What a source finds is cached.
 */
class LyricSearcher {
    /**
     * EMPTY_SONG until load is called.
     */
    @JvmField
    var song: Song = Song.EMPTY_SONG

    /** md5 of "id-artist-title", set by CacheClearTask when a fetch starts. */
    @JvmField
    var cacheKey: String = ""

    /** What the online searches look for. */
    @JvmField
    var searchKey: String = ""

    fun load(song: Song) {
        this.song = song
        // Title "Song A" with artist "Artist B" gives "Song A Artist B"; an empty artist leaves
        // just "Song A".
        this.searchKey = if (song.artist.isEmpty()) song.title else song.title + " " + song.artist
    }

    /**
     * Emits the song's rows once on the main thread, an empty list when no source has them. [clearCache] drops the
     * cached text first; a [uri] other than Uri.EMPTY is a lyric file the user picked, which then replaces the cached
     * text.
     */
    fun fetch(clearCache: Boolean, uri: Uri): Observable<List<LyricLine>> {
        val context = AppContext.instance.context
        // The shared disk cache is opened here, before any search reads or writes it.
        if (com.bumptech.glide.AppHelpers.lyricCache == null) {
            com.bumptech.glide.AppHelpers.initLyricCache(context)
        }
        // Captured now, so a load after fetch returns does not change this stream's song.
        val song = this.song
        val keyTask = CacheClearTask(this, clearCache)
        // Nothing runs until subscription; doOnSubscribe sits before concatMap so cacheKey is set
        // before search reads it.
        return Observable.just(song)
            .doOnSubscribe { keyTask.invoke(it) }
            .concatMap { search(context, it, uri) }
            .map { LyricFetcher.parse(it) }
            .defaultIfEmpty(emptyList())
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }

    private fun search(context: Context, song: Song, uri: Uri): Observable<String> {
        // Read once, so the cache lookup and every store use the same key.
        val key = cacheKey
        if (uri != Uri.EMPTY) {
            return Observable.fromCallable { LyricFetcher.readUri(context, uri) }
                .filter { hasRows(it) }
                .doOnNext { store(key, it) }
        }
        // A cache miss, or no cache at all, gives an empty string, which hasRows rejects.
        val cached = Observable.fromCallable { com.bumptech.glide.AppHelpers.lyricCache?.get(key).orEmpty() }
            .filter { hasRows(it) }
        val sources = LyricFetcher.priority(context).map { source ->
            read(source, song).filter { hasRows(it) }.doOnNext {
                AppLogger.info("lyric found in " + source.name + " for " + searchKey)
                store(key, it)
            }
        }
        // concat subscribes to one source at a time and take(1) stops at the first text that
        // passed: with priority LOCAL, EMBEDDED and a cache miss, a local hit means EMBEDDED and
        // the online sources are never read.
        return Observable.concat(listOf(cached) + sources).take(1)
    }

    private fun read(source: LyricFetcher.Source, song: Song): Observable<String> = when (source) {
        // A failure is logged and becomes an empty string, which hasRows filters out so the next
        // source is tried.
        LyricFetcher.Source.LOCAL -> Observable.fromCallable { LyricFetcher.readLocal(song) }.onErrorReturn { warn(it) }
        LyricFetcher.Source.EMBEDDED -> Observable.fromCallable { LyricFetcher.readEmbedded(song) }.onErrorReturn { warn(it) }
        else -> Observable.fromCallable { LyricFetcher.searchOnline(source, song) }
            .onErrorResumeNext(LyricSearchErrorHandler(source.errorKind) as Function<Throwable, ObservableSource<String>>)
    }

    private fun warn(throwable: Throwable): String {
        AppLogger.logThrowable(throwable)
        return ""
    }

    /**
     * isNotBlank short-circuits, so blank text is never parsed.
     */
    private fun hasRows(text: String): Boolean = text.isNotBlank() && LyricFetcher.parse(text).isNotEmpty()

    private fun store(key: String, text: String) {
        // With no cache nothing is stored; an IOException is only logged, so the found lyric still
        // reaches the subscriber.
        try {
            com.bumptech.glide.AppHelpers.lyricCache?.put(key, text)
        } catch (e: java.io.IOException) {
            AppLogger.logThrowable(e)
        }
    }
}

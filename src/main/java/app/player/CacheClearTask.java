/*
 * Runs one of two jobs, picked by the constructor used and recorded in kind. Kind 0 inserts a
 * playlist named by target, only when clearCache is set, and fails loudly if the insert reports no
 * row. Kind 1 builds an MD5 cache key from the searcher's song id, artist and title, stores it on
 * the searcher, and, when clearCache is set, drops that key from the lyric cache. The Disposable
 * passed to invoke is only cast.
 */
package app.player;

import android.text.TextUtils;

import io.reactivex.disposables.Disposable;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import app.db.room.PlaylistRepository;
import logging.AppLogger;
import lyric.LyricSearcher;
import yyzd.musicplayer.util.FileUtils;

public final class CacheClearTask implements Function1{

    public final Object target;
    public final boolean clearCache;
    // 0: insert the playlist named by target, 1: compute the lyric cache key of target.
    public final int kind;

    /**
     * Playlist-insert job (kind 0): target holds the playlist name.
     */
    public CacheClearTask(boolean clearCache, String s) {
        super();
        kind=0;
        this.clearCache = clearCache;
        this.target = s;
    }

    /**
     * Cache-key job (kind 1): target holds the LyricSearcher, and flag decides whether its cached
     * lyric is removed.
     */
    public CacheClearTask(LyricSearcher searcher, boolean flag) {
        super();
        kind=1;
        this.target = searcher;
        clearCache = flag;
    }


    @Override
    public Object invoke(Object o) {
        switch (kind){
            case  0:
                Disposable it = (Disposable)o;
                // With clearCache false, kind 0 does nothing and just returns Unit.
                if (this.clearCache) {
                    String name = (String) target;
                    // blockingGet holds the calling thread until the insert finishes; a result of
                    // 0 or less counts as failure.
                    if (((Integer) PlaylistRepository.getInstance().insertPlayList(name).blockingGet()).intValue() <= 0) {
                        // sneakyThrow lets this checked Exception leave invoke, which declares
                        // none.
                        throw sneakyThrow(new Exception("insert " + name + " failed"));
                    }
                }
                return Unit.INSTANCE;
            default:
                LyricSearcher searcher = (LyricSearcher)target;
                it = (Disposable) o;
                CharSequence empty = "";
                // The key text is "id-artist-title", with an empty artist or title written as
                // nothing; e.g. id 42, no artist, title Hello gives "42--Hello" before hashing.
                StringBuilder sb = new StringBuilder();
                (sb.append(searcher.song.getId())).append("-");
                CharSequence artist = empty;
                if(!(TextUtils.isEmpty(searcher.song.getArtist()))){
                    artist = searcher.song.getArtist();
                }
                (sb.append((Object)artist)).append("-");
                CharSequence title = empty;
                if(!(TextUtils.isEmpty(searcher.song.getTitle()))){
                    title = searcher.song.getTitle();
                }
                String cacheId = FileUtils.md5(sb.append(title).toString());
                searcher.cacheKey = cacheId;
                AppLogger.info("CacheKey: " + cacheId + " SearchKey: " + searcher.searchKey);
                if (clearCache) {
                    AppLogger.info("clearCache");
                    // Removes the entry under the key just computed, so the next lookup for this
                    // song misses the cache.
                    com.bumptech.glide.AppHelpers.lyricCache.remove(searcher.cacheKey);
                }
                return Unit.INSTANCE;
        }
    }

    // Rethrows a checked exception without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

}

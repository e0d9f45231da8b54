/*
 * Loads lyrics for a song and turns playback progress into two display rows. loadSong cancels the
 * earlier fetch, sets SEARCHING and subscribes to the loader. Its callbacks fill lines and set
 * status only while the song id still matches currentSong. buildDisplay reads status, lines,
 * offset and the weakly held service, then picks a fixed row or the current line pair.
 */
package app.lyric

import android.net.Uri
import android.text.TextUtils
import logging.AppLogger
import app.lyric2.LyricLine
import app.lyric2.LyricRowWrapper
import io.reactivex.disposables.Disposable
import java.lang.ref.WeakReference
import java.util.concurrent.CopyOnWriteArrayList
import util.CommonUtils
import yyzd.musicplayer.bean.mp3.Song
import yyzd.musicplayer.lyric.LyricFetcher
import yyzd.musicplayer.service.MusicService

class LyricPresenter(service: MusicService) {
    /**
     * Added to the service's progress before lines are matched: progress 10000 plus offset 500 is
     * matched as 10500, so each line changes earlier.
     */
    var offset: Int = 0
    val fetcher: LyricLoader
    var disposable: Disposable? = null
    var status: LyricFetcher.Status
    /**
     * Filled by loadSong's callbacks and read by index in buildDisplay, possibly on different
     * threads.
     */
    val lines: CopyOnWriteArrayList<LyricLine>
    /**
     * Held weakly so the service is not kept alive; once it is collected, buildDisplay returns
     * DEFAULT_HEADER.
     */
    val serviceRef: WeakReference<MusicService>
    var currentSong: Song = Song.EMPTY_SONG

    init {
        this.serviceRef = WeakReference<MusicService>(service)
        this.fetcher = LyricLoader()
        this.status = LyricFetcher.Status.SEARCHING
        this.lines = CopyOnWriteArrayList<LyricLine>()
    }

    fun loadSong(song: Song) {
        this.currentSong = song
        if (song == Song.EMPTY_SONG) {
            status = LyricFetcher.Status.NO
            lines.clear()
        } else {
            // Captured so that late results from a fetch for an earlier song are dropped.
            val id = song.id
            // Any fetch still running for the previous song is cancelled first, and the old lines
            // are no longer shown while the new ones are searched for.
            this.disposable?.dispose()
            status = LyricFetcher.Status.SEARCHING

            this.fetcher.load(song)

            this.disposable = this.fetcher.fetch(false, Uri.EMPTY)
                .doOnSubscribe {
                    buildDisplay()
                }
                .subscribe({ rows ->
                    if (id == currentSong.id) {
                        lines.clear()
                        lines.addAll(rows)
                        status = if (lines.isEmpty()) LyricFetcher.Status.NO else LyricFetcher.Status.NORMAL
                    }
                }, {
                    if (id == currentSong.id) {
                        // A failed fetch is shown the same as a song without lyrics.
                        status = LyricFetcher.Status.NO
                        lines.clear()
                    }
                })
        }
    }

    fun buildDisplay(): LyricRowWrapper {
        val header = LyricRowWrapper()
        header.status = this.status
        val service = this.serviceRef.get()
        if (service != null) {
            // NO gives DEFAULT_HEADER, SEARCHING gives DEFAULT_FOOTER and any other status gives
            // DEFAULT_HEADER; only NORMAL builds rows from lines.
            if (this.status == LyricFetcher.Status.NO) {
                return LyricRowWrapper.DEFAULT_HEADER
            } else if (this.status == LyricFetcher.Status.SEARCHING) {
                return LyricRowWrapper.DEFAULT_FOOTER
            } else if (this.status == LyricFetcher.Status.NORMAL) {
                // The song is taken from the service's queue, not from currentSong; an empty song
                // returns a wrapper that holds only the status.
                val song: Song = service.queue.song
                if (song == Song.EMPTY_SONG) {
                    AppLogger.log("歌曲异常")
                    return header
                }
                val position = service.getProgress() + offset
                if (this.lines.isEmpty()) {
                    return header
                } else {
                    // 从最后一行往前找当前播放位置所在的歌词行
                    var i = this.lines.size - 1
                    while (true) {
                        if (i < 0) {
                            break
                        } else {
                            val line = this.lines.get(i)
                            val time = line.index
                            // Before the first line, the title and artist - album are shown: with
                            // lines at 1000, 5000 and 9000 and position 500, i reaches 0 and 500 -
                            // 1000 is negative.
                            if (i == 0 && position - time < 0) {
                                header.lineOne = LyricLine("", 0, song.title)
                                header.lineTwo = LyricLine("", 0,
                                    CommonUtils.concatThreeOp(song.artist, " - ", song.album))
                                break
                            }
                            // The last line whose index is at most position is the current one; at
                            // position 6000 the scan skips 9000 and stops at 5000.
                            if (position >= time) {
                                // With a translation, both rows are copies of the current line,
                                // showing its text and then its translation.
                                if (!TextUtils.isEmpty(line.translation)) {
                                    val line1 = LyricLine(line)
                                    header.lineOne = line1
                                    line1.text = line.text
                                    val line2 = LyricLine(line)
                                    header.lineTwo = line2
                                    line2.text = line.translation
                                } else {
                                    header.lineOne = line
                                    // Without a translation, the second row previews the next
                                    // line, or a copy of LyricLine.EMPTY after the last line.
                                    header.lineTwo =
                                        LyricLine(if (i + 1 < lines.size) lines.get(i + 1) else LyricLine.EMPTY)
                                }
                                break
                            } else {
                                --i
                            }
                        }
                    }
                }
            } else {
                return LyricRowWrapper.DEFAULT_HEADER
            }
        } else {
            return LyricRowWrapper.DEFAULT_HEADER
        }
        return header
    }
}

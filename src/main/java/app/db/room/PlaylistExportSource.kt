/*
 * Adds a list of songs to stored playlists or writes them out as an M3U playlist file, offered as
 * an RxJava completable source. The constructor used decides the job: it sets state and puts its
 * other arguments into the loosely typed target and uri fields, which subscribe casts back.
 * Nothing runs until subscribe. The code here only ever signals onComplete; exceptions escape from
 * subscribe itself.
 */
package app.db.room

import android.net.Uri
import io.reactivex.CompletableObserver
import io.reactivex.CompletableSource
import java.io.BufferedWriter
import java.io.OutputStreamWriter
import yyzd.musicplayer.bean.mp3.Song
import yyzd.musicplayer.db.room.model.PlayList
import yyzd.musicplayer.ui.activity.SettingActivity

class PlaylistExportSource : CompletableSource {

    /**
     * 0 selects the playlist path; any other value selects the file export.
     */
    val state: Int
    val songs: List<Song>
    /**
     * Holds the playlists in state 0 and the activity whose content resolver opens the file in
     * state 1; uri likewise holds the repository or the destination Uri.
     */
    val target: Any
    val uri: Any

    constructor(songs: List<Song>, playLists: List<PlayList>, repository: PlaylistRepository) {
        this.state = 0
        this.songs = songs
        this.target = playLists
        this.uri = repository
    }

    constructor(target: SettingActivity, uri: Uri, songs: List<Song>) {
        this.state = 1
        this.target = target
        this.uri = uri
        this.songs = songs
    }

    override fun subscribe(observer: CompletableObserver) {
        // State 0 adds the songs to every given playlist, state 1 writes them to the uri as an M3U file.
        when (state) {
            0 -> {
                target as List<PlayList>
                // The songs are reduced to their ids once, and the same list is reused for every
                // playlist.
                val playQueue = ArrayList<Long>(songs.size)
                for (song in songs) {
                    playQueue.add(song.id)
                }
                for (playList in target) {
                    (uri as PlaylistRepository).addToPlaylist(
                        playQueue, playList.name
                    ).subscribe()
                }
                observer.onComplete()
            }

            else -> {
                val bufferedWriter =
                    BufferedWriter(
                        OutputStreamWriter(
                            (target as SettingActivity).contentResolver.openOutputStream(
                                uri as Uri
                            )!!
                        )
                    )
                try {
                    bufferedWriter.write("#EXTM3U")
                    for (i in songs) {
                        bufferedWriter.newLine()
                        // Each song gives an info line and a path line. For example, duration 215,
                        // artist A and title T yield "#EXTINF:215,A - T", followed by the song's
                        // data path on the next line.
                        bufferedWriter.write("#EXTINF:" + i.duration + "," + i.artist + " - " + i.title)
                        bufferedWriter.newLine()
                        bufferedWriter.write(i.data)
                    }
                } finally {
                    // Closing flushes the buffered text, so it must happen before onComplete or the
                    // file may be incomplete; a failed write still closes the stream.
                    bufferedWriter.close()
                }
                observer.onComplete()
            }
        }
    }
}

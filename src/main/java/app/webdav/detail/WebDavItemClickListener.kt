/*
 * Handles a click on one row of a WebDAV listing. A directory entry is always acted on, and any
 * other entry only when forceOpen is set; all other clicks do nothing. A directory opens a new
 * detail screen at the server base plus the entry path. A file click turns every audio entry of
 * the current page model into a remote song carrying the server credentials. It then queues them
 * through PlayerHolder, passing the clicked entry's index as the start position.
 */
package app.webdav.detail

import android.view.View
import webdav.RequestInfo
import util.CommonUtils
import app.player.PlayerHolder
import yyzd.musicplayer.bean.mp3.Song
import yyzd.musicplayer.misc.isAudioRequest
import yyzd.musicplayer.ui.activity.WebDavDetailActivity
import yyzd.musicplayer.ui.adapter.WebDavDetailAdapter
import yyzd.musicplayer.util.CommandIntents
import java.util.Date

class WebDavItemClickListener(
    private val forceOpen: Boolean,
    private val item: RequestInfo,
    private val adapter: WebDavDetailAdapter,
    private val holder: WebDavDetailAdapter.DetailHolder
) : View.OnClickListener {
    override fun onClick(v: View?) {
        val meta = item.meta
        if (forceOpen || "httpd/unix-directory" == meta.secondary) {
            // Without an attached page there is no activity or model to work from, so the click is
            // dropped.
            val page = adapter.page ?: return
            val isFolder = ("httpd/unix-directory" == meta.secondary)
            val activity = page.activity
            if (isFolder) {
                WebDavDetailActivity.openFolder(
                    activity,
                    activity.serverConfig.base() + item.path.path
                )
            } else {
                // Copies the model's items before filtering; an empty page queues nothing.
                val allMusic = ArrayList(page.model.items)
                if (allMusic.isNotEmpty()) {
                    // Entries rejected by isAudioRequest are not queued, so the clicked entry may be
                    // missing from the queue.
                    val filtered = allMusic.filter { isAudioRequest(it) }
                    // The song built from the clicked entry, used to find the start position
                    var song: Song? = null
                    val songs: List<Song.Remote> = filtered.map {
                        // The title drops only the last extension, so "a.b.mp3" becomes "a.b". A
                        // null primary date gives mtime 0, and missing credentials become empty
                        // strings.
                        val remote = Song.Remote(
                            it.name.substringBeforeLast('.'),
                            data = CommonUtils.concatPlain(
                                activity.serverConfig.base(),
                                it.path.path
                            ),
                            size = it.meta.tertiary as Long,
                            mtime = (it.meta.primary as Date?)?.time ?: 0,
                            account = activity.serverConfig.account ?: "",
                            pwd = activity.serverConfig.pwd ?: "",
                        )
                        if (it == item) {
                            song = remote
                        }
                        remote
                    }
                    // The start position is found by matching data URLs. If the clicked entry was
                    // filtered out, song stays null and indexOfFirst yields -1.
                    PlayerHolder.enqueueSongs(
                        songs,
                        CommandIntents.createIntent(
                            0,
                            false
                        ).putExtra("Position", songs.indexOfFirst { it.data == song?.data })
                    )
                }
            }
        }
    }
}

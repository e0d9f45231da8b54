/*
 * Keeps one list screen's selection: every change goes through refresh, which redraws the adapter
 * and updates MultiSelectBar. The activity is held weakly so queued work does not keep a finished
 * screen reachable, and disposables tracks that work so cancelAll can stop it. Actions turn the
 * selection into songs with createScanSingle and report back through invoke.
 */
package app.dialogs

import android.app.Activity
import android.widget.Toast
import androidx.recyclerview.widget.RecyclerView
import app.db.room.PlaylistRepository
import io.reactivex.Single
import io.reactivex.disposables.CompositeDisposable
import java.lang.ref.WeakReference
import yyzd.musicplayer.R
import yyzd.musicplayer.bean.mp3.Album
import yyzd.musicplayer.bean.mp3.Artist
import yyzd.musicplayer.bean.mp3.Folder
import yyzd.musicplayer.bean.mp3.Genre
import yyzd.musicplayer.bean.mp3.Song
import yyzd.musicplayer.util.MusicLibrary

/**
 * Multi-select of a song list: a long tap starts selecting, taps then toggle items, and the
 * actions (ClickDispatcher, ScanConfirmCallback) work on the songs selected (a selected album,
 * artist, folder or genre stands for its songs). As a consumer it takes the count an action
 * reports, shows it and ends the selection.
 */
class ScanPresenter(activity: Activity, val kind: Int) : (Any?) -> Unit {

    val activityRef = WeakReference(activity)

    /**
     * Created on first use, so a presenter whose actions never run never touches the repository.
     */
    val repository: PlaylistRepository by lazy { PlaylistRepository.getInstance() }

    val disposables = CompositeDisposable()

    /**
     * Set by the owning screen; while it is null, refresh updates only the bar.
     */
    var adapter: RecyclerView.Adapter<*>? = null

    /** Selected items by adapter position, in the order they were picked. */
    val selected = LinkedHashMap<Int, Any?>()

    /**
     * Turns true on a long tap and turns false only through close.
     */
    var isActive = false
        private set

    fun isSelected(position: Int): Boolean = selected.containsKey(position)

    /**
     * While selecting, a tap toggles the item and is consumed; otherwise it is left to the list.
     */
    fun handleClick(item: Any?, position: Int): Boolean {
        if (!isActive) return false
        // remove both tests and un-selects: a selected position is dropped, and an unselected one
        // is added with its item.
        if (selected.remove(position) == null && !selected.containsKey(position)) {
            selected[position] = item
        }
        // Removing the last selected item ends selection mode.
        if (selected.isEmpty()) close() else refresh()
        return true
    }

    fun handleLongClick(position: Int, item: Any?): Boolean {
        // A long tap on an item already selected keeps it at its original place in the order.
        startSelection(position, item)
        return true
    }

    /** The names some list item listeners call: the same as handleClick and handleLongClick. */
    fun onItemClick(item: Any?, position: Int): Boolean = handleClick(item, position)

    fun onItemLongClick(position: Int, item: Any?): Boolean = handleLongClick(position, item)

    fun startSelection(position: Int, item: Any?) {
        isActive = true
        selected[position] = item
        refresh()
    }

    fun refresh() {
        adapter?.notifyDataSetChanged()
        yyzd.musicplayer.ui.misc.MultiSelectBar.update(this)
    }

    fun close() {
        // State is cleared before refresh so the redraw sees nothing selected.
        isActive = false
        selected.clear()
        refresh()
    }

    /** The selected songs, in selection order, a group giving its songs (read on subscribe). */
    fun createScanSingle(): Single<List<Song>> {
        // Copied now, so taps after this call do not change the Single; the song lookups run only
        // when it is subscribed.
        val items = selected.values.toList()
        return Single.fromCallable {
            items.flatMap { item ->
                when (item) {
                    is Song -> listOf(item)
                    is Album -> MusicLibrary.getChildSongs(1, item.albumID)
                    is Artist -> MusicLibrary.getChildSongs(2, item.artistID)
                    is Folder -> MusicLibrary.getSongsByKey(item.path)
                    is Genre -> MusicLibrary.getSongsByGenre(item.id, null)
                    else -> emptyList()
                }
            }.distinct()
        }
    }

    override fun invoke(result: Any?) {
        val activity = activityRef.get()
        // A result that is not an Int, or a collected activity, skips the toast but still ends the
        // selection.
        if (activity != null && result is Int) {
            Toast.makeText(activity, activity.getString(R.string.add_song_playqueue_success, result), Toast.LENGTH_SHORT).show()
        }
        close()
    }

    companion object {
        @JvmStatic
        fun cancelAll(presenter: ScanPresenter) {
            // clear disposes the tracked work but, unlike dispose, leaves the container usable for
            // later actions.
            presenter.disposables.clear()
            presenter.close()
        }
    }
}

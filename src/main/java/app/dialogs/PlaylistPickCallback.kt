/*
 * Serves as both the list callback and the button callback of a MaterialDialogs chooser, and the
 * two constructors differ only in parameter order. Both paths end in addTo, which builds the
 * selected songs from the presenter, writes them on an io thread and reports on the main thread.
 */
package app.dialogs

import android.app.Activity
import android.view.View
import android.widget.Toast
import com.afollestad.materialdialogs.DialogAction
import com.afollestad.materialdialogs.MaterialDialog
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import yyzd.musicplayer.R
import yyzd.musicplayer.db.room.model.PlayList

/**
 * The playlist chooser of the multi-select: picking a playlist adds the selected songs to it;
 * the "new playlist" button asks for a name, creates that playlist and adds them there.
 */
class PlaylistPickCallback private constructor(
    private val presenter: ScanPresenter,
    private val playLists: List<*>,
    private val activity: Activity,
    private val kind: Int
) : MaterialDialog.ListCallback, MaterialDialog.SingleButtonCallback {

    constructor(presenter: ScanPresenter, playLists: List<*>, activity: Activity) :
        this(presenter, playLists, activity, 0)

    constructor(activity: Activity, playLists: List<*>, presenter: ScanPresenter) :
        this(presenter, playLists, activity, 1)

    override fun onSelection(dialog: MaterialDialog, itemView: View?, position: Int, text: CharSequence?) {
        // position indexes playLists directly, so the list must be in the order the dialog shows,
        // and every element must be a PlayList.
        addTo((playLists[position] as PlayList).name, false)
    }

    override fun onClick(dialog: MaterialDialog, which: DialogAction) {
        // allowEmpty false keeps the positive button disabled while the field is empty, so the
        // callback always gets a non-empty name.
        MaterialDialog.Builder(activity)
            .title(R.string.new_playlist)
            .input(activity.getString(R.string.input_playlist_name), "", false) { _, input ->
                addTo(input.toString(), true)
            }
            .positiveText(R.string.capital_done)
            .show()
    }

    private fun addTo(name: String, create: Boolean) {
        val repository = presenter.repository
        // The selection is captured when createScanSingle is called; for a new playlist,
        // insertPlayList must finish before addToPlaylist so the playlist exists when the songs
        // are added.
        val disposable = presenter.createScanSingle()
            .flatMap { songs ->
                if (create) repository.insertPlayList(name).flatMap { repository.addToPlaylist(songs, name) }
                else repository.addToPlaylist(songs, name)
            }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ count ->
                Toast.makeText(activity, activity.getString(R.string.add_song_playlist_success, count as Int, name), Toast.LENGTH_SHORT).show()
                // Closing only on success leaves the selection in place after a failure.
                presenter.close()
            }, { e ->
                Toast.makeText(activity, activity.getString(R.string.operation_failed, e.toString()), Toast.LENGTH_SHORT).show()
            })
        // Tracking the disposable lets ScanPresenter.cancelAll stop the work before its result
        // toasts appear.
        presenter.disposables.add(disposable)
    }
}

/*
 * Base for list screens whose rows come from a platform LoaderManager. Subclasses supply the
 * loader and its id, and finished results go straight into the adapter. Loading depends on
 * editMode: onCreate starts the loader only when editMode is true. setEditMode calls
 * refreshContent on a change, which restarts the loader or clears the adapter.
 */
package yyzd.musicplayer.ui.activity

import android.app.LoaderManager
import android.content.Loader
import android.os.Bundle
import app.dialogs.ScanPresenter
import yyzd.musicplayer.ui.adapter.BaseAdapter

abstract class LibraryActivity<Data, Adapter : BaseAdapter<Data, *>>() : MenuActivity(), LoaderManager.LoaderCallbacks<List<Data>> {
    var adapter: BaseAdapter<Data, *>? = null
    var presenter: ScanPresenter = ScanPresenter(this, 0)

    final override fun onCreateLoader(data: Int, arg: Bundle?): Loader<List<Data>> {
        return createDataLoader()
    }

    override fun onLoadFinished(loader: Loader<List<Data>>, data: List<Data>?) {
        adapter?.setData(data)
    }

    /**
     * Clearing on reset keeps the adapter from showing a list that the loader no longer owns.
     */
    final override fun onLoaderReset(loader: Loader<List<Data>>) {
        adapter?.setData(null)
    }

    abstract fun createDataLoader(): Loader<List<Data>>

    abstract fun getLoaderId(): Int

    override fun refreshContent() {
        super.refreshContent()
        if (editMode) {
            // restartLoader discards any earlier result, so the subclass's loader runs again from
            // scratch.
            loaderManager.restartLoader(getLoaderId(), null, this)
        } else {
            adapter?.setData(null)
        }
    }

    override fun onFilterChanged(filterText: String?) {
    }

    final override fun onBackPressed() {
        // Back first closes an active presenter; the activity finishes only when it is
        // inactive.
        if (presenter.isActive) {
            presenter.close()
        } else {
            finish()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        if (editMode) {
            loaderManager.initLoader(getLoaderId(), null, this)
        }
    }

    final override fun setEditMode(editMode: Boolean) {
        // Equal values are ignored, so repeated calls do not reload or clear the list.
        if (editMode != this@LibraryActivity.editMode) {
            this@LibraryActivity.editMode = editMode
            refreshContent()
        }
    }
}

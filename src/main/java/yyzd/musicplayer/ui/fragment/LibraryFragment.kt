/*
 * Gives each library tab the same life cycle. On view creation the subclass builds its adapter,
 * the adapter is handed to the ScanPresenter, and the list is set up. Then a loader is started
 * under id type and a media-store observer is registered. Loader results flow through callbacks
 * into onLoadFinished and the adapter's setData. A media change or onDataChanged restarts the
 * loader, and the observer is unregistered when the view goes.
 */
package yyzd.musicplayer.ui.fragment

import android.database.ContentObserver
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.provider.MediaStore
import android.view.View
import androidx.loader.app.LoaderManager
import androidx.loader.content.Loader
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import app.dialogs.ScanPresenter
import yyzd.musicplayer.ui.adapter.BaseAdapter
import yyzd.musicplayer.ui.fragment.base.BaseMusicFragment

/**
 * A library tab: a list of [D] in adapter [A], loaded by [createLoader] and loaded again when the
 * media store changes or [onDataChanged] is told so. Long taps start a multi-select in [presenter].
 * Subclasses make the adapter in setupAdapter (or createAdapter) and set up the list in
 * setupLayoutManager (or setupViews).
 */
abstract class LibraryFragment<D, A : BaseAdapter<D, *>, B : ViewBinding> : BaseMusicFragment<B>() {

    /** Tab kind: 2 albums, 3 artists; also the loader id. */
    open val type: Int = 0

    var adapter: A? = null

    /**
     * Lazy because requireActivity only works once attached, and so that a subclass's type
     * override is in place when it is read.
     */
    val presenter: ScanPresenter by lazy { ScanPresenter(requireActivity(), type) }

    /**
     * Its Handler is on the main looper, so onChange and the loader restart run on the UI thread.
     * The isAdded check skips changes that arrive after detaching.
     */
    private val observer = object : ContentObserver(Handler(Looper.getMainLooper())) {
        override fun onChange(selfChange: Boolean) {
            if (isAdded) refreshData()
        }
    }

    open fun getColumnCount(): Int = 2

    val spanCount: Int
        get() = getColumnCount()

    open fun setupAdapter() = createAdapter()

    open fun createAdapter() {}

    open fun setupLayoutManager() = setupViews()

    open fun setupViews() {}

    abstract fun createLoader(): Loader<*>

    fun requireAdapter(): A = adapter!!

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Order matters: the presenter and setupLayoutManager both use the adapter, so it must
        // exist first. requireAdapter throws if a subclass left it null.
        setupAdapter()
        presenter.adapter = adapter as RecyclerView.Adapter<*>?
        setupLayoutManager()
        LoaderManager.getInstance(this).initLoader(type, null, callbacks)
        requireContext().contentResolver.registerContentObserver(
            MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, true, observer
        )
    }

    override fun onDestroyView() {
        requireContext().contentResolver.unregisterContentObserver(observer)
        super.onDestroyView()
    }

    private val callbacks = object : LoaderManager.LoaderCallbacks<Any?> {
        override fun onCreateLoader(id: Int, args: Bundle?): Loader<Any?> {
            @Suppress("UNCHECKED_CAST")
            return createLoader() as Loader<Any?>
        }

        override fun onLoadFinished(loader: Loader<Any?>, data: Any?) {
            @Suppress("UNCHECKED_CAST")
            this@LibraryFragment.onLoadFinished(loader, data as List<D>?)
        }

        override fun onLoaderReset(loader: Loader<Any?>) {
            // The loader's data is going away, so the adapter is given null rather than keeping a
            // stale list.
            adapter?.setData(null)
        }
    }

    open fun onLoadFinished(loader: Loader<*>, data: List<D>?) {
        adapter?.setData(data)
    }

    /** Loads the list again. */
    fun refreshData() {
        LoaderManager.getInstance(this).restartLoader(type, null, callbacks)
    }

    /** A table changed (for example "PlayList"); tabs that show it load again. */
    open fun onDataChanged(type: String?) {
        refreshData()
    }
}

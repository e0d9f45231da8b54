/*
 * Lists every song through LibraryFragment's loader flow and adds two header rows: a search entry,
 * and a storage-permission prompt shown only while access is missing. After each load the empty
 * layout is toggled. The permission header is checked again on view setup, on every resume and
 * when the grant callback arrives, and a grant also reloads the library.
 */
package yyzd.musicplayer.ui.fragment

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.loader.content.Loader
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import app.ad.callback.AdCallbackDispatcher
import app.util2.AppUtils
import yyzd.musicplayer.bean.mp3.Song
import yyzd.musicplayer.databinding.FragmentSongBinding
import yyzd.musicplayer.ui.adapter.SongAdapter

/**
 * Songs tab: every song of the library. A tap plays the list from the tapped song, a long tap
 * starts the multi-select (AdCallbackDispatcher); the header opens the search and, while the
 * storage permission is missing, asks for it (SongFragmentClickListener).
 */
class SongFragment : LibraryFragment<Song, SongAdapter, FragmentSongBinding>() {

    /**
     * Loader id and ScanPresenter kind for this tab.
     */
    override val type: Int = 0

    override val bindingInflater: (LayoutInflater, ViewGroup?, Boolean) -> FragmentSongBinding = { inflater, container, attachToRoot ->
        FragmentSongBinding.inflate(inflater, container, attachToRoot)
    }

    override fun setupAdapter() {
        adapter = SongAdapter(presenter, binding.fastScrollRecyclerView)
        requireAdapter().itemListener = AdCallbackDispatcher(0, this)
    }

    override fun setupLayoutManager() {
        binding.fastScrollRecyclerView.layoutManager = LinearLayoutManager(requireContext())
        binding.fastScrollRecyclerView.itemAnimator = DefaultItemAnimator()
        binding.fastScrollRecyclerView.adapter = requireAdapter()
        binding.headerSearch.setOnClickListener(SongFragmentClickListener(this, 0))
        binding.headerPermission.setOnClickListener(SongFragmentClickListener(this, 1))
        // Runs here because the header is part of the view just set up.
        updatePermissionHeader()
    }

    /**
     * Kind 4 lies outside LibraryLoader's 0 to 3, so it reads all songs.
     */
    override fun createLoader(): Loader<*> = LibraryLoader<Song>(requireContext(), 4)

    override fun onLoadFinished(loader: Loader<*>, data: List<Song>?) {
        super.onLoadFinished(loader, data)
        // A null result counts as empty, so the empty layout shows for it as well.
        viewBinding?.emptyLayout?.visibility = if (data.isNullOrEmpty()) View.VISIBLE else View.GONE
    }

    override fun onResume() {
        super.onResume()
        // Permission can change while the app is in the background, for example in system
        // settings, so it is checked each time the tab returns.
        updatePermissionHeader()
    }

    /** Storage access is there now: hide the prompt and read the library again. */
    fun onStoragePermissionGranted() {
        updatePermissionHeader()
        if (viewBinding != null) refreshData()
    }

    private fun updatePermissionHeader() {
        viewBinding?.headerPermission?.visibility =
            if (AppUtils.hasStoragePermission()) View.GONE else View.VISIBLE
    }
}

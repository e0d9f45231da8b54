/*
 * Shows the library's genres through LibraryFragment's loader flow, choosing between a list and a
 * grid each time the view is created. The item layout and the layout manager follow the same
 * preference, so rows and cells match.
 */
package yyzd.musicplayer.ui.fragment

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.loader.content.Loader
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import app.bridge.CallbackBridge
import app.util2.CommonUtils
import java.lang.ref.WeakReference
import yyzd.musicplayer.R
import yyzd.musicplayer.bean.mp3.Genre
import yyzd.musicplayer.databinding.FragmentGenreBinding
import yyzd.musicplayer.ui.adapter.GenreAdapter

/**
 * Genres tab, as a list or a grid by the "mode_for_genre" pref (1 list, else grid); a tap opens
 * the genre's songs (CallbackBridge).
 */
class GenreFragment : LibraryFragment<Genre, GenreAdapter, FragmentGenreBinding>() {

    override val type: Int = 5

    override val bindingInflater: (LayoutInflater, ViewGroup?, Boolean) -> FragmentGenreBinding = { inflater, container, attachToRoot ->
        FragmentGenreBinding.inflate(inflater, container, attachToRoot)
    }

    /**
     * Read from prefs on every access with a default of 2, so without a saved value the tab is a
     * grid. setupAdapter and setupLayoutManager each read it once per view.
     */
    private val listMode: Boolean
        get() = CommonUtils.getIntPref(requireContext(), "Setting", "mode_for_genre", 2) == 1

    override fun setupAdapter() {
        adapter = GenreAdapter(
            if (listMode) R.layout.item_list_full else R.layout.item_grid,
            presenter,
            WeakReference(binding.fastScrollRecyclerView)
        )
        requireAdapter().itemListener = CallbackBridge(0, this)
    }

    override fun setupLayoutManager() {
        // Grid width comes from spanCount, which is getColumnCount: 2 unless a subclass changes
        // it.
        binding.fastScrollRecyclerView.layoutManager =
            if (listMode) LinearLayoutManager(requireContext()) else GridLayoutManager(requireContext(), spanCount)
        binding.fastScrollRecyclerView.itemAnimator = DefaultItemAnimator()
        binding.fastScrollRecyclerView.adapter = requireAdapter()
    }

    /**
     * Kind 3 makes LibraryLoader call MusicLibrary.getGenres.
     */
    override fun createLoader(): Loader<*> = LibraryLoader<Genre>(requireContext(), 3)
}

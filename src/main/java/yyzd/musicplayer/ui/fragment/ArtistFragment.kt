/*
 * Artist tab of the library, built like the album tab. It uses an `ArtistAdapter` on `item_grid`,
 * with item events going to `MultiAdListener(15, this)`. The layout is a list or grid chosen by
 * "mode_for_artist", and data comes from `LibraryLoader` with argument 1. It has no empty-state
 * handling of its own, so load results go to the base class unchanged.
 */
package yyzd.musicplayer.ui.fragment

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.loader.content.Loader
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.util2.CommonUtils
import java.lang.ref.WeakReference
import app.ads.callback.MultiAdListener
import yyzd.musicplayer.R
import yyzd.musicplayer.bean.mp3.Artist
import yyzd.musicplayer.databinding.FragmentArtistBinding
import yyzd.musicplayer.ui.adapter.ArtistAdapter

class ArtistFragment :
    LibraryFragment<Artist, ArtistAdapter, FragmentArtistBinding>() {

    override val type: Int = 3

    override val bindingInflater: (LayoutInflater, ViewGroup?, Boolean) -> FragmentArtistBinding = { inflater, container, attachToRoot ->
        FragmentArtistBinding.inflate(inflater, container, attachToRoot)
    }

    override fun setupAdapter() {
        // The `RecyclerView` is passed as a weak reference, so the adapter does not keep it alive.
        adapter = ArtistAdapter(
            R.layout.item_grid,
            presenter,
            WeakReference(binding!!.fastScrollRecyclerView)
        )
        requireAdapter().itemListener = MultiAdListener(15,this)
    }

    override fun setupLayoutManager() {
        // 1 selects the list layout, anything else the grid
        val MODE_FOR_ARTIST = CommonUtils.getIntPref(requireContext(),"Setting","mode_for_artist", 2)
        // A preference of 1 gives a vertical list, and the default of 2 gives a grid with the base
        // class's `spanCount` columns.
        val layoutManager: RecyclerView.LayoutManager = if(MODE_FOR_ARTIST==1) LinearLayoutManager(requireContext()) else GridLayoutManager(activity, spanCount)
        binding!!.fastScrollRecyclerView.setLayoutManager(layoutManager)
        val itemAnimator = DefaultItemAnimator()
        binding!!.fastScrollRecyclerView.setItemAnimator(itemAnimator)
        // The adapter from `setupAdapter` is attached only after the layout manager and animator
        // are in place.
        binding!!.fastScrollRecyclerView.adapter=requireAdapter()
        binding!!.fastScrollRecyclerView.setHasFixedSize(true);
    }

    override fun createLoader(): Loader<*> {
        return LibraryLoader<Artist>(requireContext(),1)
    }
}

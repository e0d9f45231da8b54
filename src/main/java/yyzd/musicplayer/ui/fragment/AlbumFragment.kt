/*
 * Album tab of the library. It supplies the binding inflater, and builds an `AlbumAdapter` on
 * `item_list_full` whose item events go to `CallbackDispatcher(16, this)`. The layout is a list or
 * grid chosen by the "mode_for_album" preference. Data comes from `LibraryLoader` with argument 0,
 * and an empty layout is shown when no albums arrive. `setupLayoutManager` attaches the adapter
 * from `setupAdapter`, so it expects that call to have run first.
 */
package yyzd.musicplayer.ui.fragment

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.loader.content.Loader
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.callback2.CallbackDispatcher
import app.util2.CommonUtils
import java.lang.ref.WeakReference
import yyzd.musicplayer.R
import yyzd.musicplayer.bean.mp3.Album
import yyzd.musicplayer.databinding.FragmentAlbumBinding
import yyzd.musicplayer.ui.adapter.AlbumAdapter

class AlbumFragment :
    LibraryFragment<Album, AlbumAdapter,FragmentAlbumBinding>() {

    override val type: Int = 2


    override val bindingInflater: (LayoutInflater, ViewGroup?, Boolean) -> FragmentAlbumBinding = { inflater, container, attachToRoot ->
        FragmentAlbumBinding.inflate(inflater, container, attachToRoot)
    }

    override fun setupAdapter() {
        // The adapter holds the `RecyclerView` only through a weak reference.
        adapter = AlbumAdapter(
            R.layout.item_list_full,
            presenter,
            WeakReference(binding!!.fastScrollRecyclerView)
        )
        requireAdapter().itemListener = CallbackDispatcher(16,this)
    }

    override fun setupLayoutManager() {
        // 1 selects the list layout, anything else the grid
        val album = CommonUtils.getIntPref(requireContext(),"Setting","mode_for_album", 2)
        val itemAnimator = DefaultItemAnimator()
        binding!!.fastScrollRecyclerView.setItemAnimator(itemAnimator)
        val layoutManager = if(album==1)LinearLayoutManager(requireContext()) else GridLayoutManager(requireContext(), spanCount) as RecyclerView.LayoutManager

        binding!!.fastScrollRecyclerView.setLayoutManager(layoutManager)
        binding!!.fastScrollRecyclerView.adapter=requireAdapter()
        // Tells the `RecyclerView` that item changes do not change its own size, so it can skip
        // relayout for them.
        binding!!.fastScrollRecyclerView.setHasFixedSize(true);
    }

    override fun createLoader(): Loader<*> {
        return LibraryLoader<Album>(requireContext(),0)
    }

    override fun onLoadFinished(loader: Loader<*>, data: List<Album>?) {
        // The base handles the data first, and then the empty state is set.
        super.onLoadFinished(loader, data)
        // A null or an empty list both show the empty layout, and any albums hide it.
        if(data.isNullOrEmpty()) {
            binding!!.emptyLayout.visibility=View.VISIBLE
        }else {
            binding!!.emptyLayout.visibility=View.GONE
        }
    }
}

/*
 * Shows the library's folders in a plain vertical list, reusing LibraryFragment's loading and
 * refresh flow. Only the adapter, the list setup and the loader kind are specific to this tab.
 */
package yyzd.musicplayer.ui.fragment

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.loader.content.Loader
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import app.ad.callback.AdCallbackDispatcher
import yyzd.musicplayer.R
import yyzd.musicplayer.bean.mp3.Folder
import yyzd.musicplayer.databinding.FragmentFolderBinding
import yyzd.musicplayer.ui.adapter.FolderAdapter

/** Folders tab: the folders that hold songs; a tap opens the folder's songs (AdCallbackDispatcher kind 20). */
class FolderFragment : LibraryFragment<Folder, FolderAdapter, FragmentFolderBinding>() {

    /**
     * LibraryFragment uses this value as both the LoaderManager id and the ScanPresenter kind.
     */
    override val type: Int = 4

    override val bindingInflater: (LayoutInflater, ViewGroup?, Boolean) -> FragmentFolderBinding = { inflater, container, attachToRoot ->
        FragmentFolderBinding.inflate(inflater, container, attachToRoot)
    }

    override fun setupAdapter() {
        adapter = FolderAdapter(R.layout.item_list_full, presenter)
        // Must run after adapter is assigned, since requireAdapter throws while it is null.
        requireAdapter().itemListener = AdCallbackDispatcher(20, this)
    }

    override fun setupLayoutManager() {
        binding.recyclerView.layoutManager = LinearLayoutManager(requireContext())
        binding.recyclerView.itemAnimator = DefaultItemAnimator()
        binding.recyclerView.adapter = requireAdapter()
    }

    /**
     * Kind 2 makes LibraryLoader call MusicLibrary.getFolders.
     */
    override fun createLoader(): Loader<*> = LibraryLoader<Folder>(requireContext(), 2)
}

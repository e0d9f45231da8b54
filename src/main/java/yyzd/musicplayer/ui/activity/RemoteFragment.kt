/*
 * Shows remote source entries in a three-column grid built in code rather than from a layout.
 * items holds two entries, each labelled from a string resource and given a RemoteItemAction with
 * id 1 or 2 bound to this fragment. The RemoteAdapter is handed the fragment itself.
 */
package yyzd.musicplayer.ui.activity

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.core.AppContext
import util.ListUtils
import yyzd.musicplayer.R
import yyzd.musicplayer.ui.fragment.base.BaseFragment

class RemoteFragment: BaseFragment() {
    /**
     * The labels are read through AppContext.instance when the fragment is constructed, so that
     * context must already exist by then.
     */
    val items = ListUtils.singletonListOf(
        RemoteItem(
            AppContext.instance.context.getString(R.string.tongzhi_remote),
            RemoteItemAction(1, this)
        ),
        RemoteItem(AppContext.instance.context.getString(R.string.webdav), RemoteItemAction(2, this)),
    )

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        val rv = RecyclerView(requireContext())
        rv.layoutManager = GridLayoutManager(rv.context, 3)
        rv.adapter = RemoteAdapter(this)
        return rv
    }
}

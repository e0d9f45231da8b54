/*
 * Lists the saved playlists for a fixed set of song ids, which come from the caller or, after
 * recreation, from the arguments. The adapter is made in onCreateDialog and filled when the
 * playlist load delivers, and that load is cancelled when the view goes away. Taps on rows and on
 * the new-playlist button go to listener objects that are handed the dialog itself.
 */
package yyzd.musicplayer.ui.dialog

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import androidx.appcompat.app.AppCompatDialog
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.callback.ClickListener
import app.core.AppContext
import app.db.room.PlaylistRepository
import com.bytedance.sdk.component.adexpress.dynamic.a.RxHelper
import io.reactivex.disposables.Disposable
import java.lang.ref.WeakReference
import yyzd.musicplayer.R
import yyzd.musicplayer.ui.adapter.PlayListAdapter
import yyzd.musicplayer.ui.dialog.base.BaseDialog

/**
 * Adds [audioIds] to a playlist: the user playlists are listed (a tap adds the songs to that one,
 * PlaylistItemClickListener), and "New playlist" asks for a name, creates it and adds them there
 * (ClickListener kind 5).
 */
class AddtoPlayListDialog : BaseDialog() {

    /**
     * Set directly by show, and restored from the arguments in onCreate only while still null, so
     * a recreated dialog keeps the same songs.
     */
    var audioIds: List<Long>? = null

    private var adapter: PlayListAdapter? = null
    private var loading: Disposable? = null

    /**
     * Throws until onCreateDialog has made the adapter.
     */
    fun getPlayListAdapter(): PlayListAdapter = adapter!!

    /** Never null: once detached, the application context (for the toasts of late results). */
    override fun getContext(): Context = super.getContext() ?: AppContext.context

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (audioIds == null) {
            audioIds = arguments?.getLongArray(EXTRA_IDS)?.toList()
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val view = LayoutInflater.from(requireContext()).inflate(R.layout.dialog_addto_playlist, null, false)
        val list = view.findViewById<RecyclerView>(R.id.recycler_view)!!
        // The adapter starts with no data; the rows appear once the playlists arrive.
        val playListAdapter = PlayListAdapter(R.layout.item_list_full, null, WeakReference(list))
        playListAdapter.callbackDispatcher = PlaylistItemClickListener(this)
        adapter = playListAdapter
        list.layoutManager = LinearLayoutManager(requireContext())
        list.adapter = playListAdapter
        view.findViewById<View>(R.id.new_playlist)!!.setOnClickListener(ClickListener(5, this))
        // The subscription is kept so onDestroyView can dispose it; load errors are dropped, which
        // leaves the list empty.
        loading = RxHelper.ioToMain(PlaylistRepository.getInstance().loadPlaylists())
            .subscribe({ playLists -> playListAdapter.setData(playLists) }, { })
        val dialog = AppCompatDialog(requireContext())
        dialog.setContentView(view)
        return dialog
    }

    override fun onDestroyView() {
        loading?.dispose()
        super.onDestroyView()
    }

    companion object {
        const val EXTRA_IDS = "AudioIds"

        /** Shows the dialog for the songs [ids] over [activity]. */
        @JvmStatic
        fun show(activity: FragmentActivity, ids: List<Long>): AddtoPlayListDialog {
            val dialog = AddtoPlayListDialog()
            // The ids go into the arguments as a long array as well as into the field, since only
            // the arguments survive recreation.
            dialog.arguments = Bundle().apply { putLongArray(EXTRA_IDS, ids.toLongArray()) }
            dialog.audioIds = ids
            dialog.show(activity.supportFragmentManager, "AddtoPlayListDialog")
            return dialog
        }
    }
}

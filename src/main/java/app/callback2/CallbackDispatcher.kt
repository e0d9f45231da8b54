package app.callback2

import android.app.AlertDialog
import android.app.Dialog
import android.text.TextUtils
import android.view.View

import listener.OnItemClickListener

import yyzd.musicplayer.bean.mp3.Album
import yyzd.musicplayer.db.room.model.PlayList
import yyzd.musicplayer.ui.activity.ChildHolderActivity
import yyzd.musicplayer.ui.adapter.AlbumAdapter
import yyzd.musicplayer.ui.adapter.PlayListAdapter
import yyzd.musicplayer.ui.fragment.AlbumFragment
import yyzd.musicplayer.ui.fragment.PlayListFragment
import yyzd.musicplayer.util.ToastUtils

/**
 * Serves many unrelated callback roles; [type] selects the behaviour and
 * [target] holds the object that the selected role works on.
 */
@Suppress("UNCHECKED_CAST", "MemberVisibilityCanBePrivate", "UNUSED_VARIABLE")
class CallbackDispatcher(val type: Int, var target: Any?) : OnItemClickListener {

    /**
     * flag is ignored, and target starts as null.
     */
    constructor(type: Int, flag: Boolean) : this(type, null)

    @Override override fun onItemLongClick(view: View, i: Int) {
        when (type) {
            16 -> {
                val alf = target as AlbumFragment
                // Long clicks are handled only while the fragment is visible to the user.
                if (alf.userVisibleHint) {
                    alf.getPresenter().handleLongClick(i, (alf.adapter as AlbumAdapter).data[i])
                }
            }
        }
    }
    @Override override fun onItemClick(view: View, i: Int) {
        when (type) {
            16 -> {
                val alf = target as AlbumFragment
                // The album is looked up before the visibility check, so a bad index throws even
                // while hidden.
                val album: Album = (alf.adapter as AlbumAdapter).data[i]
                if (alf.userVisibleHint) {
                    // The album screen opens only when the presenter did not consume the click.
                    if (!alf.getPresenter().handleClick(album, i)) {
                        ChildHolderActivity.launch(alf.requireContext(), 1, album.albumID.toString(), album.album, null)
                    }
                }
            }
            else -> {
                val plfm = target as PlayListFragment
                val playList: PlayList = (plfm.adapter as PlayListAdapter).data[i]
                // Playlists with an empty or null name are ignored.
                if (!TextUtils.isEmpty(playList.name) && plfm.userVisibleHint) {
                    if (!plfm.getPresenter().handleClick(playList, i)) {
                        // An empty playlist shows a message instead of opening.
                        if (playList.audioIds.isEmpty()) {
                            ToastUtils.show(plfm.requireContext(), plfm.getStringRes(2131886398))
                        } else {
                            ChildHolderActivity.launch(plfm.requireContext(), 4, playList.id.toString(), playList.name, playList)
                        }
                    }
                }
            }
        }
    }
    /**
     * Type 3 treats target as a Dialog and other types as an AlertDialog. A null target does
     * nothing.
     */
    fun showDialog() {
        when (type) {
            3    -> (target as Dialog?)?.apply { show() }
            else -> (target as AlertDialog?)?.apply { show() }
        }
    }

    /**
     * A null target reports not showing.
     */
    fun isDialogShowing(): Boolean {
        return when (type) {
            3 -> (target as Dialog?)?.isShowing ?: false
            else -> (target as AlertDialog?)?.isShowing ?: false
        }
    }

    // ── Singleton companion (type 0) ──────────────────────────────────────────
    companion object {
        @JvmField
        @Volatile
        var sharedInstance: CallbackDispatcher? = null

        @JvmStatic
        fun getInstance(): CallbackDispatcher {
            if (sharedInstance == null) {
                synchronized(CallbackDispatcher::class.java) {
                    if (sharedInstance == null) {
                        // The flag constructor already leaves target null, so the singleton never
                        // carries a target.
                        sharedInstance = CallbackDispatcher(0, flag = false).also { it.target = null }
                    }
                }
            }
            return sharedInstance!!
        }
    }
}

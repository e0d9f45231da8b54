/*
 * Picks one of several click actions by an integer kind and casts the single target to whatever
 * that action needs. The actions are: closing an activity, running a playlist update through
 * RxJava, loading playlists into the add-to-playlist dialog, showing a timer info dialog, or
 * opening a share screen. Kinds 0, 1, 3, 4, 5 and 6 have their own branches. Kind 2 and every
 * other value fall into the share branch.
 */
package app.callback

import android.content.Intent
import android.os.Bundle
import android.view.View
import com.bumptech.glide.AppHelpers
import com.bytedance.sdk.component.adexpress.dynamic.a.RxHelper
import com.solvenex.base.common.CommonWebActivity
import io.reactivex.Single
import app.callbacks.IndexedConsumer
import app.webdav.detail.IndexedCallback
import app.db.room.PlaylistBatchRemover
import app.db.room.PlaylistRepository
import yyzd.musicplayer.bean.mp3.Song
import yyzd.musicplayer.databinding.FragmentRecordBinding
import yyzd.musicplayer.misc.menu.ActionConsumer
import yyzd.musicplayer.ui.activity.RecordShareActivity
import yyzd.musicplayer.ui.activity.ToolbarActivity
import yyzd.musicplayer.ui.dialog.AddToPlaylistCallback
import yyzd.musicplayer.ui.dialog.AddtoPlayListDialog
import yyzd.musicplayer.ui.dialog.TimerDialog
import yyzd.musicplayer.ui.fragment.RecordFragment
import app.player.PlayerHolder
import yyzd.musicplayer.R

class ClickListener(val kind: Int, val target: Any?) : View.OnClickListener {
    override fun onClick(view: View?) {
        val source = target
        when (kind) {
            0 -> {
                (source as ToolbarActivity).finish()
            }

            1 -> {
                // The song's id goes to PlaylistBatchRemover as a one-element list, and the
                // remover runs only on subscribe. The song itself goes to the IndexedCallback that
                // the consumer calls.
                val song = source as Song
                RxHelper.ioToMain(
                    Single.fromCallable(
                        PlaylistBatchRemover(
                            PlaylistRepository.getInstance(),
                            listOf(song.id)
                        )
                    )
                ).subscribe(
                    IndexedConsumer(
                        3, IndexedCallback(
                            0, song
                        )
                    )
                )
            }

            3 -> {
                (source as com.solvenex.base.common.BaseActivity).finish()
            }

            4 -> {
                (source as CommonWebActivity).finish()
            }

            // Playlists are loaded from the repository singleton and handed to an
            // AddToPlaylistCallback bound to the dialog.
            5 -> RxHelper.ioToMain(
                PlaylistRepository.getInstance().loadPlaylists()
            ).subscribe(
                ActionConsumer(
                    17, AddToPlaylistCallback(
                        (source as AddtoPlayListDialog),
                        1
                    )
                )
            )

            6 -> {
                val timerDialog = source as TimerDialog
                // Shows a title, a body and a single OK button. requireContext throws if the
                // dialog fragment is detached.
                val builder = AppHelpers.createDialog(timerDialog.requireContext())
                builder.title(R.string.timer_info_title)
                builder.content(R.string.timer_info_content)
                builder.positiveText(R.string.dialog_ok)
                builder.show()
            }

            else -> {
                val recordFragment = source as RecordFragment
                val intent = Intent(
                    recordFragment.requireContext(),
                    RecordShareActivity::class.java
                )
                val bundle = Bundle()
                // The share screen gets the record text under "Content" and the player's current
                // song under "Song". viewBinding!! throws if the binding is null, and 1 is the
                // request code the fragment's result callback will see.
                bundle.putString(
                    "Content",
                    (recordFragment.viewBinding!! as FragmentRecordBinding).recordContent.text.toString()
                )
                bundle.putSerializable("Song", PlayerHolder.getCurrentSong())
                intent.putExtras(bundle)
                recordFragment.startActivityForResult(
                    intent,
                    1
                )
            }
        }
    }
}

/*
 * Handles a tap on a playlist row by adding the dialog's pending audio ids to that playlist
 * through ioToMain. The FinallyAction runs once the call ends either way. The first subscriber
 * action wraps HandleCreatePlaylistError bound to the playlist name, and the second wraps
 * AddToPlaylistCallback with type 3, whose branch shows the add-failed toast. Long presses do
 * nothing.
 */
package yyzd.musicplayer.ui.dialog

import android.view.View
import callback.HandleCreatePlaylistError
import listener.DataListener
import app.db.room.PlaylistRepository
import rx.FinallyAction
import view.ItemLongClickListener
import yyzd.musicplayer.db.room.model.PlayList
import yyzd.musicplayer.misc.menu.ActionConsumer
import yyzd.musicplayer.ui.dialog.base.BaseDialog

class PlaylistItemClickListener(val dialog: BaseDialog) : DataListener, ItemLongClickListener {
    override fun onItemClick(itemView: View, position: Int) {
        // The dialog passed in must be an AddtoPlayListDialog, or the cast throws.
        val playListDialog = dialog as AddtoPlayListDialog
        val playList = playListDialog.getPlayListAdapter().items[position] as PlayList
        val (playlistId, playListName) = playList
        val repository = PlaylistRepository.getInstance()
        // Without pending audio ids the tap is ignored and nothing is subscribed.
        val audioIds = playListDialog.audioIds ?: return
        com.bytedance.sdk.component.adexpress.dynamic.a.RxHelper.ioToMain(repository.addAudioIdsToPlaylist(audioIds, playlistId))
            .doFinally(FinallyAction(playListDialog, 2))
            .subscribe(ActionConsumer(19, HandleCreatePlaylistError(playListDialog, playListName)),
                ActionConsumer(20, AddToPlaylistCallback(playListDialog, 3))
            )
    }

    override fun onItemLongClick(itemView: View, position: Int) {

    }
}

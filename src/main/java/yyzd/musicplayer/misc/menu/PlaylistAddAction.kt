/*
 * Toasts the song's title together with the new playlist's name. The name is the passed value
 * through toString, so null shows as "null".
 */
package yyzd.musicplayer.misc.menu

import yyzd.musicplayer.R
import yyzd.musicplayer.ui.activity.PlayerActivity
import yyzd.musicplayer.util.ToastUtils

/** After "new playlist with this song": tells which playlist now holds the song. */
class PlaylistAddAction(private val listener: AudioPopupListener, private val activity: PlayerActivity) : (Any?) -> Unit {
    override fun invoke(name: Any?) {
        ToastUtils.show(activity, activity.getString(R.string.song_added_to_new_playlist, listener.song.title, name.toString()))
    }
}

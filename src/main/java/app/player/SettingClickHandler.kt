/*
 * Handles a callback payload by kind: kind 0 saves it as a PlayList through the shared repository,
 * and any other kind shows its Throwable in a toast.
 */
package app.player

import yyzd.musicplayer.db.room.model.PlayList
import yyzd.musicplayer.ui.activity.SettingActivity
import yyzd.musicplayer.util.ToastUtils
import yyzd.musicplayer.R

class SettingClickHandler(
	val activity: SettingActivity,
	val kind: Int
) : (Any?) -> Any? {
    override operator fun invoke(payload: Any?): Any? {
		return if (kind == 0) {
            val playList = payload as PlayList
            PlaylistImporter.playlistRepo.savePlaylist(activity, playList, false)
        } else {
			val error = payload as Throwable
			val message = activity.getString(R.string.error_with_message, error.toString())
			ToastUtils.show(activity, message)
			// Returning Unit gives the error branch a value as well.
			Unit
		}
	}

}

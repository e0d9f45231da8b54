/*
 * Adapts CallbackHandler to a one-argument function: handler kind 13 is built once with the dialog
 * and playlist name, and each invoke forwards its value and returns the handler's result.
 */
package callback

import app.callback.CallbackHandler
import yyzd.musicplayer.ui.dialog.AddtoPlayListDialog

/**
 * Result of adding songs to the playlist [playListName] from the add-to-playlist dialog: the
 * count added is told in a toast (CallbackHandler's plain-name branch).
 */
class HandleCreatePlaylistError(dialog: AddtoPlayListDialog, playListName: String) : (Any?) -> Any? {
    private val handler = CallbackHandler(13, dialog, playListName)

    override fun invoke(value: Any?): Any? = handler.invoke(value)
}

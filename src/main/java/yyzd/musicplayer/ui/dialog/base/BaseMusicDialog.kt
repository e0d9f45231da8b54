/*
 * Base for dialogs that live inside a `BaseMusicActivity` and follow its playback events.
 * `onAttach` keeps the host, `onViewCreated` adds the dialog to the host's `playbackCallbacks`,
 * and `onDestroyView` removes it. As a result, events arrive only while the view exists. The
 * playback hooks are empty for subclasses to override, except the shuffle hook.
 */
package yyzd.musicplayer.ui.dialog.base

import android.content.Context
import android.os.Bundle
import android.view.View
import app.util2.AppUtils
import app.player.PlaybackCallback
import yyzd.musicplayer.bean.mp3.Song
import yyzd.musicplayer.service.MusicService
import yyzd.musicplayer.ui.activity.base.BaseMusicActivity

open class BaseMusicDialog : BaseDialog(), PlaybackCallback{
    var musicActivity: BaseMusicActivity?=null
    override fun onAttach(context: Context) {
        super.onAttach(context)
        try {
            // A host of any other type makes the cast fail. The failure is rethrown with the
            // host's class name.
            musicActivity = context as BaseMusicActivity

        } catch (e: ClassCastException) {
            throw RuntimeException(context.javaClass.simpleName + " must be an instance of BaseMusicActivity")
        }

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Read at creation and again on a shuffle change, so a permission granted later is seen
        // only then.
        storagePermitted= AppUtils.hasStoragePermission()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Registration needs the host kept by `onAttach`, and the same instance is removed in
        // `onDestroyView`, so no stale callback stays in the list.
        if (musicActivity!=null) {
            musicActivity!!.playbackCallbacks.add(this)
        }
    }
    override fun onDestroyView() {
        super.onDestroyView()
        if (musicActivity!=null) {
            musicActivity!!.playbackCallbacks.remove(this)
        }
    }

    override fun onDetach() {
        super.onDetach()
        // Dropping the host here keeps the dialog from holding the activity after it is detached.
        musicActivity = null
    }
    override fun onError(errorMsg: String?) {

    }
    override fun setupRecycler() {

    }
    override fun onServiceBound(service: MusicService) {

    }

    override fun onReset() {

    }
    override fun onSongChanged(
        oldSong: Song?,
        song: Song?,
    ) {

    }
    override fun onPrepared() {

    }
    override fun onShuffleChanged(shuffling: Boolean) {
        storagePermitted= AppUtils.hasStoragePermission()
    }
    override fun onCompleted() {

    }
}

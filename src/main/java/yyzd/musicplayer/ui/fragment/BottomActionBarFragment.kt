/*
 * Keeps a now-playing bar in step with the player. onViewCreated, onResume, onStop and every
 * playback callback end in update, which reads the current song and playing flag from PlayerHolder
 * and redraws the text and the play/pause icon. It also redraws the cover, but only when the song
 * key changes. Callbacks arrive because the fragment adds itself to its BaseMusicActivity's
 * playbackCallbacks on attach and removes itself on detach. Button taps change nothing locally;
 * they send command intents.
 */
package yyzd.musicplayer.ui.fragment

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.player.PlaybackCallback
import app.player.PlayerHolder
import com.bumptech.glide.Glide
import yyzd.musicplayer.R
import yyzd.musicplayer.bean.mp3.Song
import yyzd.musicplayer.databinding.FragmentBottomActionbarBinding
import yyzd.musicplayer.service.MusicService
import yyzd.musicplayer.ui.activity.PlayerActivity
import yyzd.musicplayer.ui.activity.base.BaseMusicActivity
import yyzd.musicplayer.ui.fragment.base.BaseMusicFragment
import yyzd.musicplayer.util.FileUtils
import yyzd.musicplayer.util.CommandIntents

/**
 * The now-playing bar under the main screen: cover, title and artist of the current song,
 * play/pause and next. A tap on the bar opens the now-playing screen.
 */
class BottomActionBarFragment : BaseMusicFragment<FragmentBottomActionbarBinding>(), PlaybackCallback {

    override val bindingInflater: (LayoutInflater, ViewGroup?, Boolean) -> FragmentBottomActionbarBinding
        get() = FragmentBottomActionbarBinding::inflate

    /**
     * Key of the song whose cover was last requested. update compares against it so that the many
     * repeated callbacks do not start a new Glide load each time.
     */
    private var shownKey: String? = null

    override fun onAttach(context: Context) {
        super.onAttach(context)
        (context as? BaseMusicActivity)?.playbackCallbacks?.add(this)
    }

    override fun onDetach() {
        (activity as? BaseMusicActivity)?.playbackCallbacks?.remove(this)
        super.onDetach()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val b = binding ?: return
        b.root.setOnClickListener { openNowPlaying() }
        b.playButton.setOnClickListener { send(MusicService.CMD_TOGGLE) }
        b.nextButton.setOnClickListener { send(MusicService.CMD_NEXT) }
        update()
    }

    override fun onResume() {
        super.onResume()
        update()
    }

    /** A tap on the song that is already playing opens the now-playing screen. */
    fun onCurrentSongClick() = openNowPlaying()

    fun openNowPlaying() {
        val context = context ?: return
        // With no song loaded there is nothing to show on the now-playing screen, so a tap on the
        // bar does nothing.
        if (PlayerHolder.getCurrentSong() == Song.EMPTY_SONG) return
        startActivity(Intent(context, PlayerActivity::class.java))
    }

    private fun send(cmd: Int) = FileUtils.sendLocalBroadcast(CommandIntents.createIntent(cmd, false))

    fun update() {
        // Called from many callbacks that can arrive while the view is gone, so it reads the
        // nullable binding and quits when there is none.
        val b = binding ?: return
        val song = PlayerHolder.getCurrentSong()
        // Song.EMPTY_SONG means nothing is loaded. The title gets the placeholder string and the
        // artist is cleared, so a previous artist is not left showing.
        if (song == Song.EMPTY_SONG) {
            b.title.setText(R.string.bottom_bar_empty)
            b.artist.text = ""
        } else {
            b.title.text = song.title
            b.artist.text = song.artist
        }
        b.playButton.setImageResource(
            if (PlayerHolder.isPlaying()) android.R.drawable.ic_media_pause else android.R.drawable.ic_media_play
        )
        val key = song.getKey()
        // Example: a pause then resume fires several callbacks for the same song. The key is
        // unchanged, so only the text and icon are redrawn and the cover request is skipped.
        if (key != shownKey) {
            shownKey = key
            Glide.with(this)
                .load(Uri.parse("content://media/external/audio/albumart/${song.albumId}"))
                .placeholder(R.drawable.album_empty_bg)
                .error(R.drawable.album_empty_bg)
                .into(b.cover)
        }
    }

    override fun onServiceBound(musicService: MusicService) = update()

    override fun onSongChanged(song: Song?, song1: Song?) = update()

    override fun onPrepared() = update()

    override fun onCompleted() = update()

    override fun onReset() = update()

    override fun onError(string: String?) = update()

    override fun onShuffleChanged(b: Boolean) {}

    /** Both the fragment's stop and the player's (paused) stop: the bar shows the state again. */
    override fun onStop() {
        super.onStop()
        update()
    }
}

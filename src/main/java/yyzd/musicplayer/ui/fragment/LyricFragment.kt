/*
 * Drives a lyric view from the player. load resolves the current song's lyric through LyricLoader
 * as an Rx subscription and hands the rows to the LrcView. Meanwhile progressTask polls the
 * service position on the main handler and scrolls the view. Song changes arrive from both the
 * playback callbacks and onResume through the same compare-then-load path, and dragging the view
 * seeks the service. Each load disposes the previous subscription, and each tick removes itself
 * before reposting, so only one request and one pending tick exist at a time.
 */
package yyzd.musicplayer.ui.fragment

import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.contract.ActivityResultContracts
import app.callbacks.CallbackDispatcher
import app.lyric.LyricLoader
import app.lyric2.LyricLine
import app.player.PlaybackCallback
import app.player.PlayerHolder
import io.reactivex.disposables.Disposable
import yyzd.musicplayer.R
import yyzd.musicplayer.bean.mp3.Song
import yyzd.musicplayer.databinding.FragmentLrcBinding
import yyzd.musicplayer.service.MusicService
import yyzd.musicplayer.ui.activity.base.BaseMusicActivity
import yyzd.musicplayer.ui.dialog.LyricPriorityDialog
import yyzd.musicplayer.ui.fragment.base.BaseMusicFragment

/**
 * The lyric page of the now-playing screen: the current song's lyric in an LrcView that follows the playback
 * position. A long press offers: search again (drops the cached lyric), choose a lyric file, the text size, and the
 * source priority. It follows song changes through its BaseMusicActivity's playback callbacks.
 */
class LyricFragment : BaseMusicFragment<FragmentLrcBinding>() {
    override val bindingInflater: (LayoutInflater, ViewGroup?, Boolean) -> FragmentLrcBinding
        get() = FragmentLrcBinding::inflate

    val loader = LyricLoader()
    /**
     * The song whose lyric is shown or being loaded. Each callback's song is compared with it, so
     * an unchanged song is not looked up again.
     */
    var song: Song = Song.EMPTY_SONG
    private var disposable: Disposable? = null
    private val handler = Handler(Looper.getMainLooper())

    private val progressTask = object : Runnable {
        override fun run() {
            // run is called from many places: resume, load results and playback callbacks.
            // Dropping any queued copy first keeps a single 100 ms chain instead of several.
            handler.removeCallbacks(this)
            val service = PlayerHolder.service ?: return
            viewBinding?.lrcView?.seekTo(service.getProgress())
            // The chain ends when playback pauses or the fragment is no longer resumed. onResume
            // and the onPrepared and onStop callbacks start it again.
            if (service.playing && isResumed) handler.postDelayed(this, PROGRESS_INTERVAL)
        }
    }

    /**
     * Set up during construction, since a fragment must register result callbacks before it is
     * created. A cancelled pick gives a null uri and is ignored.
     */
    private val pickLyric = registerForActivityResult(ActivityResultContracts.OpenDocument()) { uri ->
        if (uri != null) load(false, uri)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.lrcView.seekListener = { position ->
            PlayerHolder.service?.seekTo(position)
        }
        binding.lrcView.setOnLongClickListener {
            showOptions()
            true
        }
        (activity as? BaseMusicActivity)?.playbackCallbacks?.add(playback)
        song = PlayerHolder.getCurrentSong()
        load(false)
    }

    override fun onResume() {
        super.onResume()
        // Compares against the player again in case the song moved on, then restarts the position
        // chain that onPause stopped.
        if (PlayerHolder.getCurrentSong() != song) {
            song = PlayerHolder.getCurrentSong()
            load(false)
        }
        progressTask.run()
    }

    override fun onPause() {
        super.onPause()
        handler.removeCallbacks(progressTask)
    }

    override fun onDestroyView() {
        (activity as? BaseMusicActivity)?.playbackCallbacks?.remove(playback)
        handler.removeCallbacks(progressTask)
        disposable?.dispose()
        super.onDestroyView()
    }

    /** Looks the current song's lyric up again; [clearCache] drops its cached text first, a [uri] is a picked file. */
    @JvmOverloads
    fun load(clearCache: Boolean, uri: Uri = Uri.EMPTY) {
        disposable?.dispose()
        val view = viewBinding?.lrcView ?: return
        // Captured so the callbacks below can tell whether the result still belongs to the current
        // song. A result for a song that was switched away from is dropped.
        val song = this.song
        if (song == Song.EMPTY_SONG) {
            view.setLabel(LyricLine.headerLine.text)
            return
        }
        // The footer text is shown while the lookup runs.
        view.setLabel(LyricLine.footerLine.text)
        loader.load(song)
        disposable = loader.fetch(clearCache, uri).subscribe({ rows ->
            val lrcView = viewBinding?.lrcView
            if (lrcView != null && song == this.song) {
                // No rows is treated like a failure: the header text replaces the lyric. Otherwise
                // the progress tick runs at once, so new rows jump to the current position.
                if (rows.isEmpty()) lrcView.setLabel(LyricLine.headerLine.text) else lrcView.setLrcRows(rows)
                progressTask.run()
            }
        }, {
            if (song == this.song) viewBinding?.lrcView?.setLabel(LyricLine.headerLine.text)
        })
    }

    fun showOptions() {
        val items = listOf(
            getString(R.string.lyric_search_again), getString(R.string.lyric_choose_file),
            getString(R.string.lyric_text_size), getString(R.string.lyric_priority)
        )
        com.bumptech.glide.AppHelpers.createDialog(requireContext())
            .title(R.string.lyric_options)
            .items(items)
            .itemsCallback { _, _, position, _ ->
                when (position) {
                    // Search again passes clearCache true. The picker accepts any MIME type and
                    // feeds the chosen uri back through load.
                    0 -> load(true)
                    1 -> pickLyric.launch(arrayOf("*/*"))
                    2 -> showTextSizeDialog()
                    else -> showPriorityDialog()
                }
            }
            .show()
    }

    /** The sizes map to the factors of CallbackDispatcher.onSelection: 1.0, 1.5, 2.0. */
    fun showTextSizeDialog() {
        com.bumptech.glide.AppHelpers.createDialog(requireContext())
            .title(R.string.lyric_text_size)
            .items(listOf(getString(R.string.lyric_scale_normal), getString(R.string.lyric_scale_large), getString(R.string.lyric_scale_huge)))
            .itemsCallback(CallbackDispatcher(0, this))
            .show()
    }

    fun showPriorityDialog() {
        LyricPriorityDialog().show(childFragmentManager, "LyricPriorityDialog")
    }

    /** Playback callbacks of the activity: a new song is looked up, play and pause restart or stop following. */
    private val playback = object : PlaybackCallback {
        override fun onServiceBound(musicService: MusicService) = songChanged(PlayerHolder.getCurrentSong())
        // The second argument is taken as the new song. A null counts as EMPTY_SONG, which load
        // shows as the header label.
        override fun onSongChanged(song: Song?, song1: Song?) = songChanged(song1 ?: Song.EMPTY_SONG)
        override fun onPrepared() = progressTask.run()
        override fun onStop() = progressTask.run()
        override fun onCompleted() {}
        override fun onReset() = songChanged(PlayerHolder.getCurrentSong())
        override fun onError(string: String?) {}
        override fun onShuffleChanged(b: Boolean) {}
    }

    private fun songChanged(next: Song) {
        if (next != song) {
            song = next
            load(false)
        }
        progressTask.run()
    }

    companion object {
        private const val PROGRESS_INTERVAL = 100L
    }
}

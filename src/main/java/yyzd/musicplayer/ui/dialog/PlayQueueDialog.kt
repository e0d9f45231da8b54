/*
 * Builds its title and list views in code and keeps a copy of the service's queue in songs.
 * setupRecycler refills that copy, the title count and the scroll position, and every playback
 * callback simply calls it. The dialog joins the callbacks in onStart and leaves them in
 * onDestroy. A row tap sends a play broadcast with the row position, and the cross removes the
 * song through the service and then reloads.
 */
package yyzd.musicplayer.ui.dialog

import android.app.Dialog
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.player.PlayerHolder
import theme.ThemeStore
import yyzd.musicplayer.R
import yyzd.musicplayer.bean.mp3.Song
import yyzd.musicplayer.service.MusicService
import yyzd.musicplayer.ui.dialog.base.BaseMusicDialog
import yyzd.musicplayer.util.FileUtils
import yyzd.musicplayer.util.CommandIntents

/**
 * The play queue: every queued song, the current one highlighted. A tap plays that song, the cross
 * removes it from the queue. The list follows the service's song and queue changes.
 */
class PlayQueueDialog : BaseMusicDialog() {

    private var recyclerView: RecyclerView? = null
    private var titleView: TextView? = null
    private val songs = ArrayList<Song>()
    private val adapter = QueueAdapter()

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val context = requireContext()
        val root = LinearLayout(context)
        root.orientation = LinearLayout.VERTICAL
        val title = TextView(context)
        // 16 dp in pixels, used for the title padding.
        val pad = (16 * context.resources.displayMetrics.density).toInt()
        title.setPadding(pad, pad, pad, pad / 2)
        title.textSize = 18f
        title.setTextColor(Color.parseColor("#212121"))
        root.addView(title)
        val list = RecyclerView(context)
        list.layoutManager = LinearLayoutManager(context)
        list.adapter = adapter
        // The list is half the screen height tall.
        root.addView(list, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (context.resources.displayMetrics.heightPixels * 0.5f).toInt()))
        recyclerView = list
        titleView = title
        // Filled once here, before any callback can arrive.
        setupRecycler()
        return AlertDialog.Builder(context).setView(root).create()
    }

    /**
     * onStart runs each time the dialog becomes visible again, hence the check against a second
     * registration.
     */
    override fun onStart() {
        super.onStart()
        // The view is the dialog's, so the playback callbacks are registered here.
        musicActivity?.playbackCallbacks?.let { if (!it.contains(this)) it.add(this) }
    }

    /**
     * Removed only in onDestroy, so the list keeps following changes while the dialog is stopped.
     */
    override fun onDestroy() {
        musicActivity?.playbackCallbacks?.remove(this)
        super.onDestroy()
    }

    override fun setupRecycler() {
        songs.clear()
        // Without a bound service the list stays empty and the title shows 0.
        PlayerHolder.service?.queue?.songs?.let { songs.addAll(it) }
        titleView?.text = getString(R.string.play_queue_title, songs.size)
        adapter.notifyDataSetChanged()
        // indexOf gives -1 when the current song is not queued, and then no scroll happens.
        val current = songs.indexOf(PlayerHolder.getCurrentSong())
        if (current >= 0) recyclerView?.scrollToPosition(current)
    }

    override fun onSongChanged(oldSong: Song?, song: Song?) = setupRecycler()

    override fun onServiceBound(service: MusicService) = setupRecycler()

    override fun onReset() = setupRecycler()

    override fun onShuffleChanged(shuffling: Boolean) {
        super.onShuffleChanged(shuffling)
        setupRecycler()
    }

    /**
     * The list position is sent as the queue position, which matches because songs copies the
     * queue in order.
     */
    fun playAt(position: Int) {
        val intent = CommandIntents.createIntent(MusicService.CMD_PLAY_SELECTED_SONG, false)
            .putExtra(MusicService.EXTRA_POSITION, position)
        FileUtils.sendLocalBroadcast(intent)
    }

    fun remove(song: Song) {
        PlayerHolder.service?.removeFromQueue(song)
        setupRecycler()
    }

    inner class QueueAdapter : RecyclerView.Adapter<QueueHolder>() {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): QueueHolder =
            QueueHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_play_queue, parent, false))

        override fun getItemCount(): Int = songs.size

        override fun onBindViewHolder(holder: QueueHolder, position: Int) {
            val song = songs[position]
            holder.title.text = song.title
            holder.artist.text = song.artist
            // Only the current song's title takes the accent colour.
            val current = song == PlayerHolder.getCurrentSong()
            holder.title.setTextColor(if (current) ThemeStore.accentColor() else Color.parseColor("#212121"))
            holder.itemView.setOnClickListener {
                // Read at tap time; it is NO_POSITION while the row is being removed, and the tap
                // is then ignored.
                val index = holder.bindingAdapterPosition
                if (index != RecyclerView.NO_POSITION) playAt(index)
            }
            holder.remove.setOnClickListener {
                val index = holder.bindingAdapterPosition
                if (index != RecyclerView.NO_POSITION) remove(songs[index])
            }
        }
    }

    class QueueHolder(view: View) : RecyclerView.ViewHolder(view) {
        /**
         * Each lookup throws if the row layout lacks that id.
         */
        val title: TextView = view.findViewById(R.id.queue_song_title)!!
        val artist: TextView = view.findViewById(R.id.queue_song_artist)!!
        val remove: ImageView = view.findViewById(R.id.queue_song_remove)!!
    }
}

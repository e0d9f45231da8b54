/*
 * Shows a list of songs from a LibraryLoader in a RecyclerView, and swaps it for an empty view
 * when the load returns nothing. LibraryActivity's loader machinery uses createDataLoader and
 * getLoaderId, then delivers results to onLoadFinished, which sets the visibility of the list and
 * the empty view. In onCreate, a single SongAdapter is wired to both the activity and its
 * presenter before it is attached to the list. handleMessage redraws every row for message codes
 * 100 and 101, and onDestroy clears the handler's queue.
 */
package yyzd.musicplayer.ui.activity

import android.content.Loader
import android.os.Bundle
import android.os.Message
import android.view.View
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import messaging.HandleMessage
import messaging.TimerHandler
import yyzd.musicplayer.R
import yyzd.musicplayer.bean.mp3.Song
import yyzd.musicplayer.databinding.ActivityRecentlyBinding
import yyzd.musicplayer.ui.adapter.SongAdapter

class RecentlyActivity : LibraryActivity<Song, SongAdapter>() {
    val binding: ActivityRecentlyBinding by lazy { ActivityRecentlyBinding.inflate(layoutInflater) }
    /**
     * Lazy, so the handler is only built on first access; within this class that access is the
     * cleanup in onDestroy.
     */
    private val mHandler: TimerHandler by lazy { TimerHandler(this) }

    override fun createDataLoader(): Loader<List<Song>> {
        return LibraryLoader(this, 0)
    }

    override fun getLoaderId(): Int {
        return LOADER_ID
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        // One adapter instance is shared by the activity and presenter, so both see the same
        // data.
        val songAdapter = SongAdapter(presenter, binding.recyclerView)
        adapter = songAdapter
        presenter.adapter = songAdapter
        songAdapter.onItemClickListener = ActivityCallbacks(this, 4)
        binding.recyclerView.setLayoutManager(LinearLayoutManager(this))
        binding.recyclerView.setItemAnimator(DefaultItemAnimator())
        binding.recyclerView.setAdapter(adapter)
        setUpToolbar(getString(R.string.recently))
    }

    @HandleMessage
    fun handleMessage(msg: Message) {
        when (msg.what) {
            // Codes 100 and 101 both redraw every row; any other code is ignored.
            100, 101 -> { (adapter as SongAdapter?)?.notifyDataSetChanged() }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // With a null token, every pending callback and message is removed, so none runs against
        // the destroyed activity.
        mHandler.removeCallbacksAndMessages(null)
    }

    override fun onLoadFinished(loader: Loader<List<Song>>, list: List<Song>?) {
        super.onLoadFinished(loader, list)
        // A null result is treated like an empty one: the list is hidden and the empty view is
        // shown.
        if (list != null) {
            binding.recyclerView.setVisibility(if (list.isNotEmpty()) View.VISIBLE else View.GONE)
            binding.emptyView.setVisibility(if (list.isEmpty()) View.VISIBLE else View.GONE)
        } else {
            binding.recyclerView.setVisibility(View.GONE)
            binding.emptyView.setVisibility(View.VISIBLE)
        }
    }

    companion object {
        private const val LOADER_ID = 6
        const val DEFAULT_POSITION = 0
    }
}

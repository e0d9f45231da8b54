/*
 * Lets the user drag a playlist's songs into a new order and save it. The playlist and the songs
 * arrive as intent extras, and songs holds the working order, swapped in step with the adapter's
 * items on every move. The save button goes through CustomSortClickListener. The loading dialog is
 * built lazily by ActivityInitTask mode 0 and is dismissed here if it is still showing when the
 * screen is destroyed.
 */
package yyzd.musicplayer.ui.activity

import android.os.Bundle
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.afollestad.materialdialogs.MaterialDialog
import java.util.Collections
import yyzd.musicplayer.R
import yyzd.musicplayer.bean.mp3.Song
import yyzd.musicplayer.databinding.ActivityCustomSortBinding
import yyzd.musicplayer.db.room.model.PlayList
import yyzd.musicplayer.ui.adapter.SongAdapter

/**
 * Puts the songs of a playlist in an order of the user's own: rows are dragged into place, and
 * the save button (CustomSortClickListener) writes the order to the playlist.
 */
class CustomSortActivity : MenuActivity() {

    lateinit var binding: ActivityCustomSortBinding

    var playList: PlayList? = null

    /** The songs in the order shown. */
    val songs = ArrayList<Song>()

    /**
     * Lazy, so that onDestroy can check isInitialized without creating a dialog only to close it.
     */
    val loadingDialog: Lazy<MaterialDialog> = lazy { ActivityInitTask(0, this).invoke() as MaterialDialog }

    override val pageName = "PAGE_CUSTOM_SORT"

    @Suppress("UNCHECKED_CAST")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityCustomSortBinding.inflate(layoutInflater)
        setContentView(binding.root)
        playList = intent.getSerializableExtra(EXTRA_PLAYLIST) as PlayList?
        (intent.getSerializableExtra(EXTRA_SONGS) as? List<Song>)?.let { songs.addAll(it) }
        setUpToolbar(playList?.name ?: getString(R.string.custom_sort))

        val sortAdapter = SongAdapter(null, binding.recyclerView)
        sortAdapter.setData(songs)
        sortAdapter.itemListener = ActivityCallbacks(this, 1)
        binding.recyclerView.layoutManager = LinearLayoutManager(this)
        binding.recyclerView.adapter = sortAdapter
        // Drags go up and down only. The swipe directions are 0, so the helper never starts a
        // swipe and onSwiped stays empty.
        ItemTouchHelper(object : ItemTouchHelper.SimpleCallback(ItemTouchHelper.UP or ItemTouchHelper.DOWN, 0) {
            override fun onMove(rv: RecyclerView, from: RecyclerView.ViewHolder, to: RecyclerView.ViewHolder): Boolean {
                val fromPos = from.bindingAdapterPosition
                val toPos = to.bindingAdapterPosition
                // A drag across several rows arrives as one call per step. Dragging row 0 down to
                // row 2 gives the swap (0,1) and then the swap (1,2).
                Collections.swap(songs, fromPos, toPos)
                Collections.swap(sortAdapter.items, fromPos, toPos)
                sortAdapter.notifyItemMoved(fromPos, toPos)
                return true
            }

            override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {}
        }).attachToRecyclerView(binding.recyclerView)

        binding.saveButton.setOnClickListener(CustomSortClickListener(this, playList))
    }

    override fun onDestroy() {
        // The dialog is dismissed only when it was created and is still showing.
        if (loadingDialog.isInitialized() && loadingDialog.value.isShowing) loadingDialog.value.dismiss()
        super.onDestroy()
    }

    companion object {
        const val EXTRA_PLAYLIST = "PlayList"
        const val EXTRA_SONGS = "Songs"
    }
}

/*
 * Shows one holder's song list. The intent extras fill holderType, holderKey, holderTitle and
 * playList, and then the adapter is shared with the presenter and wired to the ActivityCallbacks
 * click handler. Songs come from ChildHolderSongLoader through the framework LoaderManager under
 * id 7, and each result switches between the list and the empty view. For playlists and genres,
 * the sort items in the menu write a per-type order to the "Setting" preferences and restart the
 * loader. The custom-sort item hands a copy of the shown songs to CustomSortActivity.
 */
package yyzd.musicplayer.ui.activity

import android.content.Context
import android.content.Intent
import android.content.Loader
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import app.util2.CommonUtils
import java.io.Serializable
import yyzd.musicplayer.R
import yyzd.musicplayer.bean.mp3.Song
import yyzd.musicplayer.databinding.ActivityChildHolderBinding
import yyzd.musicplayer.db.room.model.PlayList
import yyzd.musicplayer.ui.adapter.ChildHolderAdapter

/**
 * The songs of one holder: [holderType] 1 album, 2 artist, 3 folder, 4 playlist, 6 genre, with
 * [holderKey] its id (the path for a folder). A tap plays the list from there, a long tap starts
 * the multi-select (ActivityCallbacks 0). Playlists and genres can be sorted (menu); a playlist can
 * be put in a custom order (CustomSortActivity).
 */
class ChildHolderActivity : LibraryActivity<Song, ChildHolderAdapter>() {

    lateinit var binding: ActivityChildHolderBinding

    var holderType: Int = 0
    var holderKey: String = ""
    var holderTitle: String = ""
    var playList: PlayList? = null

    override val pageName = "PAGE_CHILD_HOLDER"

    override fun onCreate(savedInstanceState: Bundle?) {
        // These are set before super.onCreate. A missing type stays 0, which matches none of the
        // holder kinds, so there is no sort menu.
        holderType = intent.getIntExtra(EXTRA_TYPE, 0)
        holderKey = intent.getStringExtra(EXTRA_KEY) ?: ""
        holderTitle = intent.getStringExtra(EXTRA_TITLE) ?: ""
        // A missing extra gives null. An extra of any other Serializable type makes the cast
        // throw.
        playList = intent.getSerializableExtra(EXTRA_PLAYLIST) as PlayList?
        super.onCreate(savedInstanceState)
        binding = ActivityChildHolderBinding.inflate(layoutInflater)
        setContentView(binding.root)
        val childAdapter = ChildHolderAdapter(presenter, binding.fastScrollRecyclerView)
        // The same adapter instance is given to the base class and to the presenter, so both work
        // on one list.
        adapter = childAdapter
        presenter.adapter = childAdapter
        childAdapter.onItemClickListener = ActivityCallbacks(this, 0)
        // Only a playlist holder (type 4) passes its name to the adapter. Every other type, or a
        // playlist that arrived without a PlayList, gives null.
        childAdapter.playlist = playList?.name?.takeIf { holderType == 4 }
        binding.fastScrollRecyclerView.layoutManager = LinearLayoutManager(this)
        binding.fastScrollRecyclerView.itemAnimator = DefaultItemAnimator()
        binding.fastScrollRecyclerView.adapter = childAdapter
        setUpToolbar(holderTitle)
    }

    override fun createDataLoader(): Loader<List<Song>> = ChildHolderSongLoader(this)

    override fun getLoaderId(): Int = LOADER_ID

    override fun onLoadFinished(loader: Loader<List<Song>>, data: List<Song>?) {
        super.onLoadFinished(loader, data)
        // A null result and an empty result both show the empty view.
        val empty = data.isNullOrEmpty()
        binding.fastScrollRecyclerView.visibility = if (empty) View.GONE else View.VISIBLE
        binding.emptyView.visibility = if (empty) View.VISIBLE else View.GONE
    }

    override fun onRestart() {
        super.onRestart()
        // Back from the custom order screen (or a tag edit): the list is read again.
        if (editMode) loaderManager.restartLoader(getLoaderId(), null, this)
    }

    /** Songs of the special list (-3): those handed over in the intent. */
    @Suppress("UNCHECKED_CAST")
    fun loadSpecialPlaylistSongs(): List<Song> =
        (intent.getSerializableExtra(EXTRA_SONGS) as? List<Song>) ?: emptyList()

    /**
     * This is the preference key for the sort order. It is null for types that cannot be sorted,
     * which gives no menu resource and lets sort items fall through to the base class in
     * onOptionsItemSelected.
     */
    private val sortKey: String?
        get() = when (holderType) {
            4 -> "child_playlist_song_sort_order"
            6 -> "child_genre_song_sort_order"
            else -> null
        }

    override fun getMenuResource(): Int = if (sortKey != null) R.menu.child_holder else 0

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        val result = super.onCreateOptionsMenu(menu)
        val key = sortKey ?: return result
        // Custom order is offered only for a playlist that arrived with its PlayList object.
        menu.findItem(R.id.action_custom_sort)?.isVisible = holderType == 4 && playList != null
        // The stored order defaults to "title_key". A value that matches no menu item, such as
        // "custom" written by the save step, leaves every sort item unchecked.
        val order = CommonUtils.getStringPref(this, "Setting", "title_key", key)
        SORT_ORDERS.entries.firstOrNull { it.value == order }?.let { menu.findItem(it.key)?.isChecked = true }
        return result
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        val key = sortKey
        // The menu id is mapped to the stored clause. For example, the date item stores
        // "date_modified desc" under child_playlist_song_sort_order for a playlist.
        val order = SORT_ORDERS[item.itemId]
        if (key != null && order != null) {
            item.isChecked = true
            CommonUtils.putStringPref(this, "Setting", key, order)
            // Restarting the loader reads the songs again in the newly stored order.
            loaderManager.restartLoader(getLoaderId(), null, this)
            return true
        }
        if (item.itemId == R.id.action_custom_sort) {
            // The shown list is copied into an ArrayList so that it can travel in the intent as a
            // Serializable.
            val songs = ArrayList(adapter?.items ?: emptyList<Song>())
            startActivity(
                Intent(this, CustomSortActivity::class.java)
                    .putExtra(CustomSortActivity.EXTRA_PLAYLIST, playList)
                    .putExtra(CustomSortActivity.EXTRA_SONGS, songs as Serializable)
            )
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    companion object {
        const val EXTRA_TYPE = "Type"
        const val EXTRA_KEY = "Key"
        const val EXTRA_TITLE = "Title"
        const val EXTRA_PLAYLIST = "PlayList"
        const val EXTRA_SONGS = "Songs"
        private const val LOADER_ID = 7

        private val SORT_ORDERS = linkedMapOf(
            R.id.action_sort_title to "title_key",
            R.id.action_sort_artist to "artist_key",
            R.id.action_sort_album to "album_key",
            R.id.action_sort_date to "date_modified desc"
        )

        /** Opens the songs of holder [type] [key], titled [title]; [extra] is the PlayList of a playlist. */
        @JvmStatic
        fun start(context: Context, type: Int, key: String, title: String?, extra: Any?) {
            val intent = Intent(context, ChildHolderActivity::class.java)
                .putExtra(EXTRA_TYPE, type)
                .putExtra(EXTRA_KEY, key)
                .putExtra(EXTRA_TITLE, title)
            // An extra that is not a PlayList is dropped.
            if (extra is PlayList) intent.putExtra(EXTRA_PLAYLIST, extra)
            // Starting an activity from a context that is not an activity needs a new task.
            if (context !is android.app.Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context.startActivity(intent)
        }

        @JvmStatic
        fun launch(context: Context, type: Int, key: String, title: String?, playList: PlayList?) =
            start(context, type, key, title, playList)
    }
}

/** Opens ChildHolderActivity (the same as ChildHolderActivity.start). */
object ChildHolderLauncher {
    @JvmStatic
    fun start(context: Context, type: Int, key: String, title: String?, extra: Any?) =
        ChildHolderActivity.start(context, type, key, title, extra)
}

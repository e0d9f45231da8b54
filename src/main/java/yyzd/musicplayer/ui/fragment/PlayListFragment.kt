/*
 * Shows the user's own playlists in a list or grid, above a fixed row of cards whose song counts
 * are filled in by a coroutine. setupViews builds the adapter, layout and click listeners, loads a
 * feed ad, and registers a Room observer on the PlayList table that onDestroyView removes again.
 * AsyncPlayListLoader reads and sorts playlists off the main thread, and onLoadFinished hands the
 * result to the adapter. Table changes, loads and resumes all call updateFixedPlaylistsData, which
 * cancels its earlier collector before starting a new one.
 */
package yyzd.musicplayer.ui.fragment

import app.ads.callback.MultiAdListener
import app.ads2.AppAdManager
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.lifecycle.lifecycleScope
import androidx.loader.content.Loader
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import app.callback2.CallbackDispatcher
import app.core.AppContext
import java.lang.ref.WeakReference
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.util2.CommonUtils
import app.db.room.LyricSearchErrorHandler
import app.db.room.PlaylistRepository
import app.common.BaseUtils
import yyzd.musicplayer.R
import yyzd.musicplayer.databinding.FragmentPlaylistBinding
import yyzd.musicplayer.db.room.AppDatabase
import yyzd.musicplayer.db.room.model.PlayList
import yyzd.musicplayer.misc.asynctask.WrappedAsyncTaskLoader
import yyzd.musicplayer.misc.menu.ActionConsumer
import yyzd.musicplayer.ui.adapter.PlayListAdapter
import yyzd.musicplayer.util.RxTransformer
import yyzd.musicplayer.util.SortComparator
import yyzd.musicplayer.util.ToastUtils

class PlayListFragment : LibraryFragment<PlayList, PlayListAdapter, FragmentPlaylistBinding>() {

    override val bindingInflater: (LayoutInflater, ViewGroup?, Boolean) -> FragmentPlaylistBinding
        get() = FragmentPlaylistBinding::inflate

    /**
     * getColumnCount hands this fixed value to the base class.
     */
    private val columnCount = 4

    var lastRefreshTime = 0L
    private var fixedPlaylistsJob: Job? = null
    override fun getColumnCount(): Int {
        return columnCount
    }

    override fun createAdapter() {
        // Uses viewBinding!!, so this must run after the view is inflated or it throws.
        adapter = PlayListAdapter(
            R.layout.item_grid,
            presenter,
            WeakReference(viewBinding!!.recyclerView)
        ).apply {
            callbackDispatcher = CallbackDispatcher(17, this@PlayListFragment)
        }
    }

    override fun setupViews() {
        // A stored value of 1 selects a vertical list. Any other value, including the default
        // DEFAULT_POSITION + 2 = 2, selects a grid of spanCount columns.
        val fabStyle =
            CommonUtils.getIntPref(requireContext(), "Setting", "mode_for_playlist", DEFAULT_POSITION + 2)

        viewBinding!!.recyclerView.itemAnimator = DefaultItemAnimator()
        viewBinding!!.recyclerView.layoutManager =
            if (fabStyle == 1) LinearLayoutManager(requireContext()) else GridLayoutManager(
                activity,
                spanCount
            )
        viewBinding!!.recyclerView.adapter = requireAdapter()
        viewBinding!!.recyclerView.setHasFixedSize(true)



        // Each button gets a listener with its own code: 0 for this button, 1, 2, 3 and 5 for the
        // fixed cards, and 4 for the empty view's button.
        viewBinding!!.button.setOnClickListener(PlayListClickListener(this, 0))


        // 初始化固定播放列表点击事件
        val fixedPlaylists = viewBinding!!.root.findViewById<View>(R.id.fixed_playlists)!!

        fixedPlaylists.findViewById<CardView>(R.id.btn_favorite_songs)!!.setOnClickListener(
            PlayListClickListener(this, 1)
        )

        fixedPlaylists.findViewById<CardView>(R.id.btn_history)!!.setOnClickListener(
            PlayListClickListener(this, 2)
        )

        fixedPlaylists.findViewById<CardView>(R.id.btn_most_played)!!.setOnClickListener(
            PlayListClickListener(this, 3)
        )

        fixedPlaylists.findViewById<CardView>(R.id.btn_recently)!!.setOnClickListener(PlayListClickListener(this, 5))


        // 更新固定播放列表的数据
        updateFixedPlaylistsData()

// 确保在没有用户创建的播放列表时显示空视图
        updateEmptyView(true)

        // The empty view or its button may be absent, and then no listener is set. Exceptions are
        // printed so the rest of setup, including the ad and the observer, still runs.
        try {
            viewBinding!!.root.findViewById<View?>(R.id.empty_view)?.findViewById<CardView?>(R.id.button)
                ?.setOnClickListener(PlayListClickListener(this@PlayListFragment, 4))
        } catch (e: Exception) {
            e.printStackTrace()
        }
        loadBannerAd()
        // Must be paired with the removal in onDestroyView, or a destroyed view would keep
        // receiving reloads.
        AppDatabase.getInstance(requireContext()).invalidationTracker.addObserver(playListObserver)
    }

    /** Any change of the PlayList table (songs added elsewhere, renames) loads the tab again. */
    private val playListObserver = object : androidx.room.InvalidationTracker.Observer("PlayList") {
        override fun onInvalidated(tables: Set<String>) {
            // Room calls this off the main thread, so the work is posted through the view. With no
            // view nothing runs, and isAdded skips the reload if the fragment was detached before
            // the post ran.
            view?.post { if (isAdded) onDataChanged("PlayList") }
        }
    }

    override fun onDestroyView() {
        AppDatabase.getInstance(requireContext()).invalidationTracker.removeObserver(playListObserver)
        super.onDestroyView()
    }

    override fun createLoader(): Loader<*> {
        return AsyncPlayListLoader(requireContext())
    }

    /**
     * Null data leaves the current items and empty-view state as they were.
     */
    override fun onLoadFinished(loader: Loader<*>, data: List<PlayList>?) {
        if (data != null) {
            requireAdapter().setItems(data)
            // 更新固定播放列表的数据
            updateFixedPlaylistsData()
            updateEmptyView(data.isEmpty())
        }
    }


    fun loadBannerAd() {
        AppAdManager.loadFeed(
            AppAdManager.getAppAdManager(), activity, "50100", MultiAdListener(16, this), BaseUtils.getScreenWidthDp(requireContext()) - 30)
    }


    fun showCreatePlaylistDialog() {
        try {
            // A detached fragment has no activity to show the dialog in.
            if (!isAdded || activity == null) {
                return
            }
            // The success and error paths each go to a PlayListResultHandler with its own code.
            // Only exceptions thrown while building the subscription reach the toast below.
            PlaylistRepository.getInstance()
                .loadPlaylists()
                .compose(
                    RxTransformer()
                )
                .subscribe(
                    ActionConsumer(25, PlayListResultHandler(this, 3)),
                    ActionConsumer(26, PlayListResultHandler(this, 4))
                )
        } catch (e: Exception) {
            ToastUtils.show(context, "创建播放列表对话框时出错")
        }
    }

    /**
     * The two views always get opposite visibility. If the empty view is missing, only the list is
     * toggled.
     */
    fun updateEmptyView(isEmpty: Boolean) {
        try {
            val emptyView = viewBinding!!.root.findViewById<View?>(R.id.empty_view)
            emptyView?.visibility = if (isEmpty) View.VISIBLE else View.GONE
            viewBinding!!.recyclerView.visibility = if (!isEmpty) View.VISIBLE else View.GONE
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun updateFixedPlaylistsData() {
        // 在协程中执行异步任务
        // The collector of an earlier call is cancelled first, so only one keeps the counts.
        fixedPlaylistsJob?.cancel()
        // Runs on Dispatchers.Default because blockingGet below would block the main thread.
        fixedPlaylistsJob = lifecycleScope.launch(Dispatchers.Default) {
            try {
                // requireContext throws if the fragment is already detached. The catch below
                // prints that and ends the job.
                val context = requireContext().applicationContext
                val favoriteCount =
                    PlaylistRepository.getInstance().loadPlaylist("我的收藏").blockingGet()?.audioIds?.size ?: 0
                val historyDao = AppDatabase.getInstance(context).getHistoryDao()
                // collect does not return while the history flow is live. The counts are
                // recomputed on every emitted list until the next call or lifecycleScope cancels it.
                historyDao.observeSortedHistory("last_play desc").collect { historyList ->
                    val historyCount = historyList.size
                    // For example, 5 history rows of which 2 have playCount 0 give a history count
                    // of 5 and a most-played count of 3.
                    val mostPlayedCount = historyList.count { it.playCount > 0 }
                    // TextViews may only be written on the main thread.
                    withContext(Dispatchers.Main) {
                        val fixedButtons = viewBinding!!.root.findViewById<View>(R.id.fixed_playlists)!!

                        fixedButtons.findViewById<TextView?>(R.id.tv_favorite_songs_count)?.text =
                            "${favoriteCount}首"

                        fixedButtons.findViewById<TextView?>(R.id.tv_history_count)?.text = "${historyCount}首"

                        fixedButtons.findViewById<TextView?>(R.id.tv_most_played_count)?.text = "${mostPlayedCount}首"
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }






    /**
     * Runs on the loader's background thread and returns the playlists that the grid or list
     * shows.
     */
    class AsyncPlayListLoader( context: Context) : WrappedAsyncTaskLoader(context) {
        override fun loadInBackground(): Any? {
            val context = AppContext
            var order = CommonUtils.getStringPref(
                context.context,
                "Setting",
                "date",
                "playlist_sort_order"
            )
            // Only these two values are renamed, into the column name "name". Every other stored
            // value goes into ORDER BY unchanged.
            if (order == "playlist_name") order = "name"
            else if (order == "playlist_name DESC") order = "name DESC"
            val forceSort = CommonUtils.getBooleanPref(context.context, "Setting", "force_sort", false)

            var list: List<PlayList> =
                PlaylistRepository.getInstance()
                    .loadPlaylists("SELECT * FROM PlayList ORDER BY $order")
                .onErrorReturn(LyricSearchErrorHandler(0) as io.reactivex.functions.Function<Throwable, List<PlayList>>)
                .blockingGet()

            // Re-sorts in memory with the same order string when the force_sort preference is set.
            if (forceSort) {
                list = list.sortedWith(SortComparator(order, 1))
            }
            val shown = ArrayList<PlayList>()
            // Playlists with the three names used by the fixed cards are left out of this list.
            for (playlist in list) {
                if (playlist.name != "我的收藏" && playlist.name != "最近播放" && playlist.name != "经常播放") shown.add(playlist)
            }
            list = shown
            return list
        }
    }

    /**
     * Any type other than "PlayList" is ignored.
     */
    override fun onDataChanged(type: String?) {
        when (type) {
            "PlayList" -> {
                refreshData()

                // 更新固定播放列表的数据
                updateFixedPlaylistsData()

                // Reads the adapter as it stands when this runs, not a result still being loaded.
                val isEmpty = requireAdapter().items.isEmpty()
                updateEmptyView(isEmpty)
            }
        }
    }


    override fun onResume() {
        super.onResume()
        // Restarts the count collector. The call cancels the previous one, so only one collector
        // stays active.
        updateFixedPlaylistsData()

    }

    companion object {
        /**
         * The layout preference defaults to this value plus 2.
         */
        const val DEFAULT_POSITION = 0
    }
}

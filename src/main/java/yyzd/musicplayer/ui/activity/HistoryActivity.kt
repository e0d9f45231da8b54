/*
 * Shows the play history in a list that is fed from the Room history DAO as a flow, ordered by a
 * sort mode kept in the "Setting" preferences. onCreate gives the single lazily built adapter to
 * both the selection helper and the RecyclerView, then starts the loading job. Each emission from
 * the database becomes an ArrayList of Song and is handed to the adapter on the main thread.
 * Changing the sort order saves the new mode and replaces the loading job, so only one collector
 * at a time pushes data into the adapter.
 */
package yyzd.musicplayer.ui.activity

import android.os.Bundle
import android.view.Menu
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import java.util.HashMap
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.map
import yyzd.musicplayer.R
import yyzd.musicplayer.db.room.AppDatabase
import yyzd.musicplayer.databinding.ActivityHistoryBinding
import yyzd.musicplayer.bean.mp3.Song
import app.core.AppContext
import app.util2.CommonUtils
import app.dialogs.ScanPresenter
import yyzd.musicplayer.ui.adapter.HistoryAdapter

class HistoryActivity : MenuActivity() {
    companion object {
        /**
         * Fallback sort mode, used when no history_sort_order has been stored; it is passed
         * unchanged to observeSortedHistory.
         */
        const val DEFAULT_SORT_MODE = "play_count desc"
    }

    private lateinit var binding: ActivityHistoryBinding
    private val historyAdapter: HistoryAdapter by lazy { HistoryAdapter(this) }
    private val itemCache = HashMap<Any, Any>()
    private val itemIndex = HashMap<Any, Any>()
    val selectionHelper: ScanPresenter by lazy { ScanPresenter(this, 0) }
    private var loadJob: Job? = null

    fun getAdapter(): HistoryAdapter {
        return historyAdapter
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = ActivityHistoryBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // The selection helper must share the same adapter instance as the list; the lazy delegate
        // guarantees that both calls return one object.
        selectionHelper.adapter = getAdapter()

        getAdapter().listener = ActivityCallbacks(this, 3)

        binding.fastScrollRecyclerView.layoutManager = LinearLayoutManager(this)

        val animator = DefaultItemAnimator()
        binding.fastScrollRecyclerView.itemAnimator = animator

        binding.fastScrollRecyclerView.adapter = getAdapter()

        setUpToolbar(getString(R.string.history_title))

        // 启动加载
        loadJob?.cancel()
        // The running collector keeps the sort mode it started with, so the old job is cancelled
        // before a new one is launched; here loadJob is still null and the cancel does nothing.
        loadJob = launchLoad()
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        super.onCreateOptionsMenu(menu)
        // Reads the stored sort mode so that the menu marks the current choice.
        val sortMode = CommonUtils.getStringPref(this, "Setting", DEFAULT_SORT_MODE, "history_sort_order")!!
        MenuActivity.checkSortOrder(menu, sortMode)
        return true
    }

    override fun getMenuResource(): Int {
        return R.menu.history
    }

    override fun applySortOrder(sortMode: String?) {
        CommonUtils.putStringPref(this, "Setting", "history_sort_order", sortMode)

        // 重新加载历史记录
        loadJob?.cancel()
        // Without this restart the list would keep the previous order, because the active flow was
        // opened with the old sort string.
        loadJob = launchLoad()
    }

    /**
     * Runs on the IO dispatcher and returns only when cancelled, because loadHistory suspends in
     * collect for as long as the flow is active.
     */
    private fun launchLoad() = launch(Dispatchers.IO) {
        loadHistory()
    }

    private suspend fun loadHistory() {
        val sortMode = CommonUtils.getStringPref(this, "Setting", DEFAULT_SORT_MODE, "history_sort_order")
        val context = AppContext.instance.context.applicationContext
        val database = AppDatabase.getInstance(context)
        val historyDao = database.getHistoryDao()

        // Every change in the history table emits again, so the list refreshes with no further
        // call.
        historyDao.observeSortedHistory(sortMode!!).map { items -> ArrayList<Song>(HistoryAdapter.toSongs(items)) }.collect { songs ->
            withContext(Dispatchers.Main) {
                // Adapter updates must happen on the main thread, so each emission switches
                // context before calling setData.
                getAdapter().setData(songs)
            }
        }
    }
}

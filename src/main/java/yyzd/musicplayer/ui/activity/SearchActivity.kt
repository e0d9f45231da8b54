/*
 * Searches songs as the user types. SearchSongLoader is built from the current mQuery and
 * allSongs, and its results feed a SearchAdapter whose item count decides whether the list or the
 * empty text is shown. Query changes store the new text and restart loader 8. searchAsync runs
 * SearchTask 0 on the io scheduler and then SearchTask 1 on the main thread; it runs on create, on
 * every resume and on each refreshContent. onCreate also wires the toolbar, the two icons, the
 * text watcher and a feed ad.
 */
package yyzd.musicplayer.ui.activity

import android.content.Loader
import android.os.Bundle
import android.view.View
import androidx.appcompat.widget.SearchView
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import app.ads2.AppAdManager
import app.common.BaseUtils
import io.reactivex.Completable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import yyzd.musicplayer.bean.mp3.Song
import yyzd.musicplayer.databinding.ActivitySearchBinding
import yyzd.musicplayer.ui.adapter.SearchAdapter

class SearchActivity : LibraryActivity<Song, SearchAdapter>(), SearchView.OnQueryTextListener {
    lateinit var binding: ActivitySearchBinding
    /**
     * This same list instance is passed to every SearchSongLoader that createDataLoader builds.
     */
    val allSongs: MutableList<Song> = ArrayList()
    /**
     * Starts empty; comparing new text against it keeps an unchanged query from restarting the
     * loader.
     */
    var mQuery = ""

    private val loaderId = 8

    override fun createDataLoader(): Loader<List<Song>> {
        return SearchSongLoader(this, mQuery, allSongs)
    }

    override fun getLoaderId(): Int {
        return loaderId
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = ActivitySearchBinding.inflate(layoutInflater)
        setContentView(binding.root)

        setUpToolbar("")
        searchAsync()

        val searchAdapter = SearchAdapter(presenter)
        adapter = searchAdapter
        presenter.adapter = searchAdapter
        searchAdapter.onItemClickListener = SearchActivityListener(this)

        binding.recyclerView.setAdapter(adapter)
        binding.recyclerView.setLayoutManager(LinearLayoutManager(this))
        binding.recyclerView.setItemAnimator(DefaultItemAnimator())

        // Runs before any load finishes, so with no adapter items yet the empty text is shown and
        // the list is hidden.
        updateEmptyViews()

        setUp()

        binding.startIcon.setOnClickListener(SearchClickListener(this, 0))
        binding.searchInput.addTextChangedListener(FeedbackTextWatcher(this, 1))
        binding.endIcon.setOnClickListener(SearchClickListener(this, 1))

        // The width argument is the value from getScreenWidthDp minus 30.
        AppAdManager.loadFeed(
            AppAdManager.instance,
            this,
            "50200",
            SearchActivityListener(this),
            BaseUtils.getScreenWidthDp(this) - 30
        )
    }

    override fun onQueryTextChange(newKey: String): Boolean {
        // Returns false, doing nothing, when the text equals the current query; onQueryTextSubmit
        // below applies the same rule.
        if (newKey == mQuery) return false
        mQuery = newKey
        // restartLoader discards any earlier loader with this id, so results for a superseded
        // query are not delivered.
        loaderManager.restartLoader(loaderId, null, this)
        return true
    }

    override fun onQueryTextSubmit(newKey: String): Boolean {
        if (newKey == mQuery) return false
        mQuery = newKey
        loaderManager.restartLoader(loaderId, null, this)
        return true
    }

    override fun onResume() {
        super.onResume()
        searchAsync()
    }

    fun searchAsync() {
        // SearchTask 0 is the background action; SearchTask 1 is the completion action and runs on
        // the main thread only after 0 completes.
        Completable.fromAction(SearchTask(this, 0))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(SearchTask(this, 1))
    }

    fun updateEmptyViews() {
        // Does nothing until onCreate has assigned an adapter.
        val searchAdapter = adapter ?: return
        val data = searchAdapter.items
        binding.recyclerView.setVisibility(if (data.isNotEmpty()) View.VISIBLE else View.GONE)
        binding.emptyText.setVisibility(if (data.isEmpty()) View.VISIBLE else View.GONE)
    }

    override fun refreshContent() {
        super.refreshContent()
        searchAsync()
    }

    override val pageName = "PAGE_SEARCH"

    override fun onLoadFinished(loader: Loader<List<Song>>, list: List<Song>?) {
        super.onLoadFinished(loader, list)
        updateEmptyViews()
    }

    companion object {
        const val DEFAULT_INDEX = 0
    }
}

/*
 * Shows the entries of one folder on a WebDAV server and lets the user walk into sub-folders, each
 * in its own screen. onCreate reads the server and the folder URL from the intent, sets the
 * toolbar title, wires the list to a WebDavDetailAdapter page that holds this screen, then calls
 * load. load runs the listing on an IO thread and writes the result into the adapter's model on
 * the main thread, or shows the error in the empty view. onDestroy disposes the pending load and
 * drops the page so nothing reaches a finished screen.
 */
package yyzd.musicplayer.ui.activity

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.thegrizzlylabs.sardineandroid.impl.OkHttpSardine
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import logging.AppLogger
import webdav.RequestInfo
import yyzd.musicplayer.R
import yyzd.musicplayer.db.room.model.WebDav
import yyzd.musicplayer.ui.adapter.WebDavDetailAdapter
import yyzd.musicplayer.util.ToastUtils

/**
 * One folder of a WebDAV server (serverConfig), listed by PROPFIND off the main thread. Folders
 * open in a new screen, audio files play (WebDavItemClickListener).
 */
class WebDavDetailActivity : ToolbarActivity() {

    override val pageName = "PAGE_WEBDAV_DETAIL"

    lateinit var serverConfig: WebDav
    lateinit var url: String
    val adapter = WebDavDetailAdapter()
    private var disposable: Disposable? = null
    private lateinit var emptyView: TextView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        serverConfig = intent.getSerializableExtra(EXTRA_SERVER) as WebDav
        // The folder comes from EXTRA_URL when a sub-folder was opened. Otherwise it is lastUrl,
        // and when that is empty, the server root.
        url = intent.getStringExtra(EXTRA_URL) ?: serverConfig.lastUrl.ifEmpty { serverConfig.server }
        setContentView(R.layout.activity_webdav)
        val path = Uri.parse(url).path?.trimEnd('/') ?: ""
        setUpToolbar(if (path.isEmpty()) serverConfig.alias else path.substringAfterLast('/'))
        val recyclerView = requireViewById<RecyclerView>(R.id.recycler_view)
        recyclerView.layoutManager = LinearLayoutManager(this)
        recyclerView.adapter = adapter
        emptyView = requireViewById(R.id.empty_view)
        // The page must exist before load, because the result is written through page.model.
        adapter.page = WebDavDetailAdapter.Page(this, WebDavDetailAdapter.Model())
        load()
    }

    /** Lists [url]; the folder's own entry is left out. */
    fun load() {
        val account = serverConfig.account
        val pwd = serverConfig.pwd
        // Both sides are trimmed of trailing slashes, so the folder's own entry "/dav/music/"
        // matches "/dav/music" and is dropped.
        val folder = Uri.parse(url).path?.trimEnd('/') ?: ""
        // A running listing is cancelled first, so an older result cannot overwrite a newer one.
        disposable?.dispose()
        disposable = Single.fromCallable {
            OkHttpSardine().apply { setCredentials(account, pwd) }.list(url)
                .map { RequestInfo(it) }
                .filter { it.path.path?.trimEnd('/') != folder }
        }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ items ->
                adapter.page?.model?.items = items
                adapter.notifyDataSetChanged()
                // The empty text is set again here because an earlier failure may have replaced it
                // with an error message.
                emptyView.setText(R.string.webdav_folder_empty)
                emptyView.visibility = if (items.isEmpty()) View.VISIBLE else View.GONE
            }, { e ->
                AppLogger.logThrowable(e)
                val text = getString(R.string.webdav_load_failed, e.message ?: e.toString())
                emptyView.text = text
                emptyView.visibility = View.VISIBLE
                // The failure is shown both in the list area and as a toast.
                ToastUtils.show(this, text)
            })
    }

    override fun onDestroy() {
        // Disposing first keeps a late result from touching views. A null page makes the adapter
        // report no rows.
        disposable?.dispose()
        adapter.page = null
        super.onDestroy()
    }

    companion object {
        const val EXTRA_SERVER = "webdav_server"
        const val EXTRA_URL = "webdav_url"

        /** Opens a server at the folder last browsed on it. */
        @JvmStatic
        fun open(context: Context, dav: WebDav) {
            // No EXTRA_URL is set, so onCreate falls back to lastUrl or the server root.
            context.startActivity(Intent(context, WebDavDetailActivity::class.java).putExtra(EXTRA_SERVER, dav))
        }

        /** Opens the sub-folder [url] of the server that [activity] shows. */
        @JvmStatic
        fun openFolder(activity: WebDavDetailActivity, url: String) {
            // Passes the same server config on, so the account and password follow into the
            // sub-folder.
            activity.startActivity(
                Intent(activity, WebDavDetailActivity::class.java)
                    .putExtra(EXTRA_SERVER, activity.serverConfig)
                    .putExtra(EXTRA_URL, url)
            )
        }
    }
}

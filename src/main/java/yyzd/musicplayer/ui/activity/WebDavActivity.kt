/*
 * Lists the saved WebDAV servers and lets the user add, edit, delete or open them. The list is
 * never changed in place by the user's actions: insert and delete only write to the table, and the
 * Flow collected in onCreate pushes the new rows into servers, redraws the adapter and shows or
 * hides the empty view. WebDavEditor gets null for a new server and the row for an edit, then
 * hands the result back to insert.
 */
package yyzd.musicplayer.ui.activity

import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.afollestad.materialdialogs.MaterialDialog
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch
import yyzd.musicplayer.R
import yyzd.musicplayer.db.room.AppDatabase
import yyzd.musicplayer.db.room.model.WebDav

/**
 * The saved WebDAV servers (WebDav table). Tap opens a server's folder, long tap offers edit and
 * delete, the toolbar's Add server opens the editor.
 */
class WebDavActivity : ToolbarActivity() {

    override val pageName = "PAGE_WEBDAV"

    /**
     * Created on first use, after the activity has a context.
     */
    private val dao by lazy { AppDatabase.getInstance(this).getWebDavDao() }
    /**
     * Replaced whole on each table emission, and the adapter reads it by position.
     */
    val servers = ArrayList<WebDav>()
    private val adapter = ServerAdapter()
    private lateinit var emptyView: TextView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_webdav)
        setUpToolbar(getString(R.string.webdav))
        val recyclerView = requireViewById<RecyclerView>(R.id.recycler_view)
        recyclerView.layoutManager = LinearLayoutManager(this)
        recyclerView.adapter = adapter
        emptyView = requireViewById(R.id.empty_view)
        emptyView.setText(R.string.webdav_empty)
        // Collects on the lifecycle scope, so it stops on destroy; each emission is the full
        // table, so the list is cleared before it is refilled.
        lifecycleScope.launch {
            dao.queryAll().collect {
                servers.clear()
                servers.addAll(it)
                // Each emission redraws every row, since the whole list was swapped.
                adapter.notifyDataSetChanged()
                // The empty text shows only when the table has no servers.
                emptyView.visibility = if (servers.isEmpty()) View.VISIBLE else View.GONE
            }
        }
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        // Always shown as a toolbar action, not in the overflow menu.
        menu.add(0, MENU_ADD, 0, R.string.webdav_add).setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS)
        return super.onCreateOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == MENU_ADD) {
            WebDavEditor.show(this, null)
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    /** Stores a new or edited server; the list follows the table. */
    fun insert(dav: WebDav) {
        // Returns before the write ends; the new or edited row appears once the Flow emits.
        lifecycleScope.launch { dao.insert(dav) }
    }

    fun delete(dav: WebDav) {
        lifecycleScope.launch { dao.delete(dav) }
    }

    /**
     * Long-press menu for a server: position 0 edits and any other deletes.
     */
    private fun showMenu(dav: WebDav) {
        MaterialDialog.Builder(this)
            .title(dav.alias)
            .items(listOf(getString(R.string.webdav_edit), getString(R.string.webdav_delete)))
            .itemsCallback { _, _, position, _ ->
                if (position == 0) WebDavEditor.show(this, dav) else delete(dav)
            }
            .show()
    }

    private inner class ServerAdapter : RecyclerView.Adapter<ServerAdapter.Holder>() {
        inner class Holder(view: View) : RecyclerView.ViewHolder(view) {
            val title: TextView = view.requireViewById(R.id.item_title)
            val subtitle: TextView = view.requireViewById(R.id.item_subtitle)
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder =
            Holder(LayoutInflater.from(parent.context).inflate(R.layout.item_list_full, parent, false))

        override fun getItemCount(): Int = servers.size

        override fun onBindViewHolder(holder: Holder, position: Int) {
            val dav = servers[position]
            holder.title.text = dav.alias
            holder.subtitle.text = dav.server
            // Opens the server's folder screen for this row's server.
            holder.itemView.setOnClickListener { WebDavDetailActivity.open(this@WebDavActivity, dav) }
            holder.itemView.setOnLongClickListener {
                showMenu(dav)
                // Returning true consumes the long press, so a normal click doesn't also fire.
                true
            }
        }
    }

    companion object {
        /**
         * The menu id of Add server, checked in onOptionsItemSelected.
         */
        private const val MENU_ADD = 1
    }
}

/*
 * Base for menu screens: subclasses override getMenuResource, applySortOrder, refreshContent and
 * the other hooks, while this class inflates the menu, maps sort items to order strings and sends
 * Up to back. editMode starts from the current storage permission in onCreate and later changes
 * only through setEditMode, which the local broadcast receiver calls; the receiver is registered
 * from onCreate to onDestroy. The MainScope delegate is cancelled in onDestroy, ending coroutines
 * a subclass launched on it.
 */
package yyzd.musicplayer.ui.activity

import android.annotation.SuppressLint
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import app.util2.AppUtils
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import yyzd.musicplayer.R

/**
 * A toolbar screen with an options menu (getMenuResource) whose sort items call applySortOrder.
 * editMode tells whether the screen may read the music library (storage access); it follows the
 * "remix.myplayer.permission.change" broadcast, and setEditMode reloads the content.
 */
@SuppressLint("Registered")
open class MenuActivity : ToolbarActivity(), CoroutineScope by MainScope() {

    companion object {
        /**
         * linkedMapOf keeps insertion order, so checkSortOrder walks the items in this order; each
         * value is the order string handed to applySortOrder.
         */
        private val SORT_ORDERS = linkedMapOf(
            R.id.action_sort_last_play to "last_play",
            R.id.action_sort_last_play_desc to "last_play desc",
            R.id.action_sort_play_count to "play_count",
            R.id.action_sort_play_count_desc to "play_count desc"
        )

        /**
         * Checks the menu item that stands for sortOrder.
         */
        @JvmStatic
        fun checkSortOrder(menu: Menu, sortOrder: String) {
            for ((id, order) in SORT_ORDERS) {
                // Ids the menu lacks are skipped by the safe call, and a sortOrder not in the map
                // checks nothing.
                if (order == sortOrder) menu.findItem(id)?.isChecked = true
            }
        }
    }

    @JvmField
    var editMode: Boolean = false

    private val permissionReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            // A missing intent or extra counts as no permission (false).
            setEditMode(intent?.getBooleanExtra("extra_permission", false) ?: false)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Assigned before super.onCreate, so editMode already holds the permission state while
        // super.onCreate runs.
        editMode = AppUtils.hasStoragePermission()
        super.onCreate(savedInstanceState)
        LocalBroadcastManager.getInstance(this)
            .registerReceiver(permissionReceiver, IntentFilter("remix.myplayer.permission.change"))
    }

    override fun onDestroy() {
        super.onDestroy()
        LocalBroadcastManager.getInstance(this).unregisterReceiver(permissionReceiver)
        // Cancels the MainScope job, ending coroutines launched from this screen.
        cancel()
    }

    /**
     * 0 means no menu: onCreateOptionsMenu then inflates nothing.
     */
    open fun getMenuResource(): Int = 0

    open fun applySortOrder(sortMode: String?) {
    }

    open fun refreshContent() {
    }

    open fun onFilterChanged(filterText: String?) {
    }

    open fun setUp() {
    }

    open fun setEditMode(editMode: Boolean) {
        // An unchanged value does nothing, so a repeated broadcast with the same permission does
        // not reload the content.
        if (editMode != this.editMode) {
            this.editMode = editMode
            refreshContent()
        }
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        val menuRes = getMenuResource()
        if (menuRes != 0) menuInflater.inflate(menuRes, menu)
        return super.onCreateOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Sort items are handled first and consume the event, before Up and the super call.
        val order = SORT_ORDERS[item.itemId]
        if (order != null) {
            item.isChecked = true
            applySortOrder(order)
            return true
        }
        // Toolbar Up acts like the back key.
        if (item.itemId == android.R.id.home) {
            onBackPressed()
            return true
        }
        return super.onOptionsItemSelected(item)
    }
}

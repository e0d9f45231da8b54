/*
 * Pairs a page's position with its title resource; as a data class, equality compares both. The
 * companion resolves the fixed title list against a Context.
 */
package yyzd.musicplayer.bean.misc

import android.content.Context
import yyzd.musicplayer.R
import java.io.Serializable

/**
 * One library page of the main screen, as saved (JSON) under "library_category": its position
 * [order] among the pages and its title string.
 */
data class Library(val order: Int, val titleRes: Int) : Serializable {
    companion object {
        /**
         * This order is the default page order. getAllLibraryString maps it one to one, so it
         * never returns null despite its nullable type.
         */
        private val ALL = intArrayOf(
            R.string.tab_songs, R.string.tab_albums, R.string.tab_artists, R.string.tab_playlists, R.string.tab_records
        )

        /** The titles of every library page, in their default order. */
        @JvmStatic
        fun getAllLibraryString(context: Context): List<String>? = ALL.map { context.getString(it) }
    }
}

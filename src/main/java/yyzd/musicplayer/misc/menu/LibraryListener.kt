/*
 * Holds the context, the entry type and a key/title pair. PlaylistActionResult uses only the
 * context, to show its toasts.
 */
package yyzd.musicplayer.misc.menu

import android.content.Context

/**
 * The menu of one library entry: [type] as ChildHolderActivity's (4 a playlist, whose key is its
 * id), [category] the entry. Its delete and rename confirmations are CallbackHandler kinds 10 and
 * 11, their results PlaylistActionResult.
 */
class LibraryListener(val context: Context, val type: Int, val category: Category) {
    class Category(val key: String, val title: String)
}

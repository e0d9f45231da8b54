/*
 * Writes two song counts into the fixed-playlist area of a PlayListFragment's view. It has the
 * shape of a coroutine block taking a scope and a continuation, but it runs straight through and
 * returns Unit without suspending.
 */
package yyzd.musicplayer.ui.fragment

import android.view.View
import android.widget.TextView
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import yyzd.musicplayer.R

/**
 * Main-thread step of FixedPlaylistCollector: shows the counts of the history cards of the
 * playlist tab, [allSize] rows on the history card and [topSize] on the most-played card.
 */
class FixedPlaylistUpdate(
    val fragment: PlayListFragment,
    val type: Int,
    val allSize: Int,
    val topSize: Int,
    @Suppress("UNUSED_PARAMETER") continuation: Continuation<*>?
) : (CoroutineScope, Continuation<in Unit>) -> Any? {
    override fun invoke(scope: CoroutineScope, continuation: Continuation<in Unit>): Any? {
        // When the fragment's view or the fixed_playlists container is gone, it stops quietly and
        // still returns Unit.
        val fixed = fragment.viewBinding?.root?.findViewById<View>(R.id.fixed_playlists) ?: return Unit
        fixed.findViewById<TextView?>(R.id.tv_history_count)?.text = "${allSize}首"
        fixed.findViewById<TextView?>(R.id.tv_most_played_count)?.text = "${topSize}首"
        return Unit
    }
}

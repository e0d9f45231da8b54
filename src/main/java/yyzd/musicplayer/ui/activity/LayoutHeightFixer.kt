/*
 * A global-layout listener that acts once: on the first layout pass after it is registered, it
 * unregisters itself and sets the height of the target screen's ad container to wrap content. The
 * mode number picks the screen type that target is cast to. A target that does not match its mode
 * throws ClassCastException, but only after the listener has already been removed.
 */
package yyzd.musicplayer.ui.activity

import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import yyzd.musicplayer.ui.fragment.MineFragment
import yyzd.musicplayer.ui.fragment.PlayListFragment
import yyzd.musicplayer.ui.fragment.SongFragment

class LayoutHeightFixer(
        private val view: View,
        private val mode: Int,
        private val target: Any
) : ViewTreeObserver.OnGlobalLayoutListener {

    override fun onGlobalLayout() {
        when (mode) {
            0 -> {
                // Removing the listener first means each instance runs at most once, even if the
                // cast or access below throws.
                view.viewTreeObserver.removeOnGlobalLayoutListener(this)
                val holder = (target as PlayerSettingActivity).binding.adContainer
                // The ?. call skips the change when the container has no layout params yet. The
                // height is changed in place on the existing params object.
                holder.layoutParams?.height = ViewGroup.LayoutParams.WRAP_CONTENT
            }
            1 -> {
                view.viewTreeObserver.removeOnGlobalLayoutListener(this)
                (target as SearchActivity).binding.adContainer.layoutParams?.height = ViewGroup.LayoutParams.WRAP_CONTENT
            }
            2 -> {
                view.viewTreeObserver.removeOnGlobalLayoutListener(this)
                (target as MineFragment).binding.adContainer.layoutParams?.height = ViewGroup.LayoutParams.WRAP_CONTENT
            }
            3 -> {
                // Mode 3 reads binding with !!, so this branch throws if that fragment's binding
                // is null when layout fires.
                view.viewTreeObserver.removeOnGlobalLayoutListener(this)
                (target as PlayListFragment).binding!!.adContainer.layoutParams?.height = ViewGroup.LayoutParams.WRAP_CONTENT
            }
            else -> {
                // Mode 3 is handled above, so every mode other than 0 to 3 lands here and expects
                // a SongFragment.
                view.viewTreeObserver.removeOnGlobalLayoutListener(this)
                (target as SongFragment).binding.adContainer.layoutParams?.height = ViewGroup.LayoutParams.WRAP_CONTENT
            }
        }
    }
}

/*
 * Handles search screen events: taps and long presses on result rows, and the callbacks of an ad
 * placed in the activity's ad container. A tap first asks the presenter to handle the song and
 * otherwise broadcasts a play command for it. A long press that the presenter handles also hides
 * the soft keyboard. A loaded ad shows the container, and a closed ad hides and empties it.
 */
package yyzd.musicplayer.ui.activity

import ad.AdCallback
import android.content.Context
import android.view.View
import android.view.inputmethod.InputMethodManager
import java.io.Serializable
import listener.DataListener
import yyzd.musicplayer.R
import yyzd.musicplayer.bean.mp3.Song
import yyzd.musicplayer.service.MusicService
import yyzd.musicplayer.ui.adapter.SearchAdapter
import yyzd.musicplayer.util.CommandIntents
import yyzd.musicplayer.util.FileUtils
import yyzd.musicplayer.util.ToastUtils

class SearchActivityListener(val activity: SearchActivity) : AdCallback, DataListener {
    override fun onItemClick(view: View, position: Int) {
        val searchAdapter: SearchAdapter? = activity.adapter as SearchAdapter?
        if (searchAdapter != null) {
            // An index outside the adapter's items shows a play failure toast; a missing adapter
            // does nothing.
            if (position >= 0) {
                val items = searchAdapter.items
                if (position < items.size) {
                    val song: Song = items.get(position)
                    if (!activity.presenter.handleClick(song, position)) {
                        // The song goes into the intent as a Serializable extra named Song.
                        FileUtils.sendLocalBroadcast(CommandIntents.createIntent(MusicService.CMD_PLAY_SONG, false).putExtra("Song", items.get(position) as Serializable))
                    }
                    return
                }
            }
            ToastUtils.show(activity, activity.getString(R.string.play_fail))
        }
    }

    override fun onAdPositionClose() {}
    override fun onAdShow() {}
    override fun onAdLoaded(adVideoView: View?) {
        if (adVideoView != null) {
            activity.binding.adContainer.visibility = View.VISIBLE
            // Old views are removed so only the newest ad is shown.
            activity.binding.adContainer.removeAllViews()
            activity.binding.adContainer.addView(adVideoView)
            adVideoView.getViewTreeObserver().addOnGlobalLayoutListener(LayoutHeightFixer(adVideoView, 1, activity))
        }
    }

    override fun onAdLoadFailed(err: Int, msg: String) {}
    override fun onItemLongClick(view: View, position: Int) {
        val searchAdapter: SearchAdapter? = activity.adapter as SearchAdapter?
        if (searchAdapter != null && searchAdapter.items != null) {
            val song: Song? = searchAdapter.items.get(position)
            if (song != null && activity.presenter.handleLongClick(position, song)) {
                val decorView: View? = activity.getWindow().getDecorView()
                if (decorView != null) try {
                    val imm: InputMethodManager = decorView.getContext().getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                    // The keyboard is hidden only when the input method is active; failures are
                    // printed and ignored.
                    if (imm.isActive()) imm.hideSoftInputFromWindow(decorView.getWindowToken(), 0)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }
    }

    override fun onAdClose() {
        activity.binding.adContainer.visibility = View.GONE
        activity.binding.adContainer.removeAllViews()
    }
}

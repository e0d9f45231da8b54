/*
 * Builds the cover page in code, as a RelativeLayout holding one CircleImageView, and fills it
 * with album art loaded by Glide as a bitmap. loadCover skips a song whose key is already shown
 * unless forced. The loaded bitmap, or the bundled default when loading fails, is set on the view,
 * optionally faded in, and passed to PlayerThemeCallback with the hosting PlayerActivity. The
 * first load is posted from onViewCreated; later ones come from callers of loadCover.
 */
package yyzd.musicplayer.ui.fragment.player

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import yyzd.musicplayer.R
import yyzd.musicplayer.bean.mp3.Song
import yyzd.musicplayer.databinding.FragmentCoverCircleBinding
import yyzd.musicplayer.ui.activity.PlayerActivity
import yyzd.musicplayer.ui.activity.PlayerThemeCallback
import yyzd.musicplayer.ui.widget.CircleImageView

/**
 * The now-playing screen's cover page: the song's album art in a circle (the default cover when
 * there is none). Each loaded cover goes to PlayerActivity, which takes its colours.
 */
class CoverFragment : androidx.fragment.app.Fragment() {

    var binding: FragmentCoverCircleBinding? = null
    private var loadedKey: String? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val context = inflater.context
        val root = RelativeLayout(context)
        root.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        val cover = CircleImageView(context)
        cover.id = R.id.cover_image
        cover.scaleType = android.widget.ImageView.ScaleType.CENTER_CROP
        val lp = RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        // Outside a PlayerActivity the margin is 0. Vertical margins are half the horizontal:
        // padding 40 gives 40 left and right, 20 top and bottom.
        val padding = (activity as? PlayerActivity)?.coverPadding ?: 0
        lp.setMargins(padding, padding / 2, padding, padding / 2)
        root.addView(cover, lp)
        // The binding is made from the hand-built views rather than inflated from a layout.
        binding = FragmentCoverCircleBinding(root, cover)
        return root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val player = activity as? PlayerActivity ?: return
        // Posted to the view's queue so the first cover load runs after this setup pass instead of
        // inside it.
        view.post(CoverLoadTask(this, player.song, true, false))
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    /** Loads [song]'s cover unless it is already shown ([force] loads it again). */
    fun loadCover(song: Song, force: Boolean, animate: Boolean) {
        val cover = binding?.coverImage ?: return
        val key = song.getKey()
        if (!force && key == loadedKey) return
        // Set before the request finishes, so a second call for the same song while loading is
        // skipped too.
        loadedKey = key
        Glide.with(this)
            .asBitmap()
            .load(Uri.parse("content://media/external/audio/albumart/${song.albumId}"))
            .into(object : CustomTarget<Bitmap>() {
                override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) = show(resource, animate)

                override fun onLoadFailed(errorDrawable: Drawable?) {
                    // decodeResource can return null, in which case the cover keeps what it had.
                    val fallback = BitmapFactory.decodeResource(cover.resources, R.drawable.default_cover) ?: return
                    show(fallback, animate)
                }

                override fun onLoadCleared(placeholder: Drawable?) {}
            })
    }

    private fun show(bitmap: Bitmap, animate: Boolean) {
        val cover = binding?.coverImage ?: return
        cover.setImageBitmap(bitmap)
        if (animate) {
            // Example: with animate true the cover starts fully transparent and becomes opaque
            // over 300 ms.
            cover.alpha = 0f
            cover.animate().alpha(1f).setDuration(300).start()
        }
        val player = activity as? PlayerActivity ?: return
        PlayerThemeCallback(0, player).invoke(bitmap)
    }
}

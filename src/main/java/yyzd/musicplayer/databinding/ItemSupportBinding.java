/*
 * Holds a FrameLayout root and one TextView from an item layout; getRoot returns that root.
 */
package yyzd.musicplayer.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

public final class ItemSupportBinding implements ViewBinding {

    public final FrameLayout rootView;

    public final TextView supportTitleText;

    /**
     * Keeps rootView and supportTitleText; the constructor does no lookups or null checks of its
     * own.
     */
    public ItemSupportBinding(FrameLayout rootView, TextView supportBodyText,
            TextView supportTitleText, ImageView topDivider) {
        this.rootView = rootView;
        this.supportTitleText = supportTitleText;
    }

    @Override
    public final View getRoot() {
        return rootView;
    }
}

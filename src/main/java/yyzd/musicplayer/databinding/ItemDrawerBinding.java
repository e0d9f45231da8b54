/*
 * Wraps an item layout and exposes its RelativeLayout root and one ImageView to callers through
 * final fields.
 */
package yyzd.musicplayer.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

public final class ItemDrawerBinding implements ViewBinding {

    public final RelativeLayout rootView;

    public final ImageView resizeIcon;

    /**
     * Keeps rootView, which getRoot returns, and resizeIcon; both are stored exactly as passed.
     */
    public ItemDrawerBinding(RelativeLayout rootView, ImageView resizeIcon,
            RelativeLayout container, TextView resizeText) {
        this.rootView = rootView;
        this.resizeIcon = resizeIcon;
    }

    @Override
    public final View getRoot() {
        return rootView;
    }

}

/*
 * Holds an item layout's RelativeLayout root and its single ImageView as final fields; getRoot
 * returns that root.
 */
package yyzd.musicplayer.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.viewbinding.ViewBinding;

public final class ItemFloatLrcColorBinding implements ViewBinding {

    public final RelativeLayout rootView;

    public final ImageView floatLrcColorChooserImage;

    /**
     * Both references are stored as passed, with no null checks.
     */
    public ItemFloatLrcColorBinding(RelativeLayout rootView, ImageView floatLrcColorChooserImage) {
        this.rootView = rootView;
        this.floatLrcColorChooserImage = floatLrcColorChooserImage;
    }

    @Override
    public final View getRoot() {
        return rootView;
    }
}

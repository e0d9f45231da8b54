/*
 * Holds a RelativeLayout root, which getRoot returns, and a CircleImageView named coverImage. The
 * class has no inflate or bind method, so both views come in through the constructor.
 */
package yyzd.musicplayer.databinding;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.viewbinding.ViewBinding;

import yyzd.musicplayer.ui.widget.CircleImageView;

public final class FragmentCoverCircleBinding implements ViewBinding {
    public final CircleImageView coverImage;
    public final RelativeLayout rootLayout;

    @Override
    public final View getRoot() {
        return rootLayout;
    }

    public FragmentCoverCircleBinding(RelativeLayout rootLayout, CircleImageView coverImage) {
        this.rootLayout = rootLayout;
        this.coverImage = coverImage;
    }
}

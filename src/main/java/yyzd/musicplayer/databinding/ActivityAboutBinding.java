/*
 * Holds a LinearLayout root, which getRoot returns, and one TextView. The class has no inflate or
 * bind method, so both views come in through the constructor.
 */
package yyzd.musicplayer.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

public final class ActivityAboutBinding implements ViewBinding {
    public final LinearLayout rootLayout;

    @Override
    public final View getRoot() {
        return rootLayout;
    }

    public ActivityAboutBinding(LinearLayout rootLayout, TextView textView) {
        this.rootLayout = rootLayout;
        this.textView = textView;
    }

    public final TextView textView;
}

package yyzd.musicplayer.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

/**
 * View binding rooted at a LinearLayout that exposes three TextViews.
 */
public final class DialogSongDetailBinding implements ViewBinding {
    public final LinearLayout rootLayout;
    public final TextView textView1;
    public final TextView textView2;
    public final TextView textView3;

    @Override
    public final View getRoot() {
        return rootLayout;
    }

    // only some of the passed views are kept as fields
    public DialogSongDetailBinding(LinearLayout rootLayout, TextView textView1, TextView otherView1, TextView textView2, TextView otherView2, TextView otherView3, TextView textView3, TextView otherView4) {
        // The 2nd, 4th and 7th arguments become textView1, textView2 and textView3.
        this.rootLayout = rootLayout;
        this.textView1 = textView1;
        this.textView2 = textView2;
        this.textView3 = textView3;
    }
}

/*
 * Binds layout dialog_song_detail. bind fetches seven TextViews, text_view_detail1 to
 * text_view_detail7, in order from under a LinearLayout root and passes them to the constructor.
 * The constructor stores them as textViewDetail1 to textViewDetail7 and stores some of them again
 * under textView1 to textView3. inflate builds the tree first and attaches it only when asked. The
 * first id that is not found ends bind with a NullPointerException naming it.
 */
package yyzd.musicplayer.databinding;

import android.view.View;
import yyzd.musicplayer.R;
import androidx.viewbinding.ViewBindings;
import android.view.ViewGroup;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

public final class DialogSongDetailBinding implements ViewBinding {
    public final LinearLayout rootLayout;
    public final TextView textView1;
    public final TextView textView2;
    public final TextView textView3;
    public final TextView textViewDetail1;
    public final TextView textViewDetail2;
    public final TextView textViewDetail3;
    public final TextView textViewDetail4;
    public final TextView textViewDetail5;
    public final TextView textViewDetail6;
    public final TextView textViewDetail7;

    @Override
    public final View getRoot() {
        return rootLayout;
    }

    // textView1..3 keep the 2nd, 4th and 7th views; textViewDetail1..7 keep all seven in order
    public DialogSongDetailBinding(LinearLayout rootLayout, TextView textView1, TextView otherView1, TextView textView2, TextView otherView2, TextView otherView3, TextView textView3, TextView otherView4) {
        this.rootLayout = rootLayout;
        // textView1, textView2 and textView3 refer to the same objects as textViewDetail1,
        // textViewDetail3 and textViewDetail6, so a change made through either name shows under
        // both.
        this.textView1 = textView1;
        this.textView2 = textView2;
        this.textView3 = textView3;
        this.textViewDetail1 = textView1;
        this.textViewDetail2 = otherView1;
        this.textViewDetail3 = textView2;
        this.textViewDetail4 = otherView2;
        this.textViewDetail5 = otherView3;
        this.textViewDetail6 = textView3;
        this.textViewDetail7 = otherView4;
    }

    public static DialogSongDetailBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static DialogSongDetailBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Attaching inside inflate would return the parent instead of this root, so the attach is
        // done separately and bind still gets the root. attachToParent true needs a non-null
        // parent.
        View root = inflater.inflate(R.layout.dialog_song_detail, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static DialogSongDetailBinding bind(View rootView) {
        int id;
        // The labeled block sends every failed lookup to one error path. The label and the String
        // below can both be named missingId because Java keeps labels apart from variables.
        missingId: {
            // id is set before each lookup, so after a break it still names the missing view.
            // Lookups stop at the first miss: if both detail3 and detail5 are missing, only
            // detail3 is reported.
            id = R.id.text_view_detail1;
            TextView textViewDetail1 = ViewBindings.findChildViewById(rootView, id);
            if (textViewDetail1 == null) {
                break missingId;
            }
            id = R.id.text_view_detail2;
            TextView textViewDetail2 = ViewBindings.findChildViewById(rootView, id);
            if (textViewDetail2 == null) {
                break missingId;
            }
            id = R.id.text_view_detail3;
            TextView textViewDetail3 = ViewBindings.findChildViewById(rootView, id);
            if (textViewDetail3 == null) {
                break missingId;
            }
            id = R.id.text_view_detail4;
            TextView textViewDetail4 = ViewBindings.findChildViewById(rootView, id);
            if (textViewDetail4 == null) {
                break missingId;
            }
            id = R.id.text_view_detail5;
            TextView textViewDetail5 = ViewBindings.findChildViewById(rootView, id);
            if (textViewDetail5 == null) {
                break missingId;
            }
            id = R.id.text_view_detail6;
            TextView textViewDetail6 = ViewBindings.findChildViewById(rootView, id);
            if (textViewDetail6 == null) {
                break missingId;
            }
            id = R.id.text_view_detail7;
            TextView textViewDetail7 = ViewBindings.findChildViewById(rootView, id);
            if (textViewDetail7 == null) {
                break missingId;
            }
            // The cast requires the root to be a LinearLayout, or it throws ClassCastException.
            return new DialogSongDetailBinding((LinearLayout) rootView, textViewDetail1, textViewDetail2, textViewDetail3, textViewDetail4, textViewDetail5, textViewDetail6, textViewDetail7);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

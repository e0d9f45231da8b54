/*
 * Binds a row layout made of a LinearLayout root, a TextView and an ImageView. inflate builds the
 * view tree from the layout resource and passes it to bind. bind looks up each child by ID and
 * either builds the binding or throws, naming the first child it could not find.
 */
package yyzd.musicplayer.databinding;

import android.view.View;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;
import yyzd.musicplayer.R;

import androidx.viewbinding.ViewBinding;

public final class ItemLyricPriorityBinding implements ViewBinding {

    @Override
    public final View getRoot() {
        return rootView;
    }

    public final LinearLayout rootView;
    public final TextView lyricPriorityName;
    public final ImageView lyricPriorityUp;

    public ItemLyricPriorityBinding(LinearLayout rootView, TextView lyricPriorityName, ImageView lyricPriorityUp) {
        this.rootView = rootView;
        this.lyricPriorityName = lyricPriorityName;
        this.lyricPriorityUp = lyricPriorityUp;
    }

    /**
     * The layout is inflated with attachToParent false, and the root is then added by hand when
     * requested. Parent must therefore be non-null whenever attachToParent is true, or addView
     * throws a NullPointerException.
     */
    public static ItemLyricPriorityBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.item_lyric_priority, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ItemLyricPriorityBinding bind(@NonNull View rootView) {
        int id;
        // A lookup that returns null breaks out of this block while id still holds that view's ID,
        // so the message names the missing view. The name is looked up before the icon.
        missingId: {
            id = R.id.lyric_priority_name;
            TextView lyricPriorityName = ViewBindings.findChildViewById(rootView, id);
            if (lyricPriorityName == null) {
                break missingId;
            }
            id = R.id.lyric_priority_up;
            ImageView lyricPriorityUp = ViewBindings.findChildViewById(rootView, id);
            if (lyricPriorityUp == null) {
                break missingId;
            }
            // The root is cast to LinearLayout; a root of any other type throws
            // ClassCastException.
            return new ItemLyricPriorityBinding((LinearLayout) rootView, lyricPriorityName, lyricPriorityUp);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

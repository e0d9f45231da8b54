/*
 * Binds layout dialog_lyric_priority, a LinearLayout root holding one RecyclerView with id
 * lyric_priority_list. inflate builds the tree, and bind finds the list under the root. When the
 * list is absent, bind throws NullPointerException with the id's resource name.
 */
package yyzd.musicplayer.databinding;

import android.view.View;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;
import yyzd.musicplayer.R;

import androidx.viewbinding.ViewBinding;

public final class DialogLyricPriorityBinding implements ViewBinding {
    @Override
    public final View getRoot() {
        return rootView;
    }

    public final LinearLayout rootView;
    public final RecyclerView lyricPriorityList;

    public DialogLyricPriorityBinding(LinearLayout rootView, RecyclerView lyricPriorityList) {
        this.rootView = rootView;
        this.lyricPriorityList = lyricPriorityList;
    }

    public static DialogLyricPriorityBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static DialogLyricPriorityBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with attach true would return the parent rather than the new root, so the
        // parent here only sizes the root's layout params. The attach is done below, so bind
        // always receives the root itself. attachToParent true needs a non-null parent.
        View root = inflater.inflate(R.layout.dialog_lyric_priority, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static DialogLyricPriorityBinding bind(@NonNull View rootView) {
        int id = R.id.lyric_priority_list;
        RecyclerView lyricPriorityList = ViewBindings.findChildViewById(rootView, id);
        if (lyricPriorityList == null) {
            String missingId = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }
        return new DialogLyricPriorityBinding((LinearLayout) rootView, lyricPriorityList);
    }
}

/*
 * Binds layout activity_history. inflate builds the view tree, and bind finds the
 * FastScrollRecyclerView with id fast_scroll_recycler_view under the root and wraps both views in
 * the binding. A missing list makes bind throw NullPointerException with the id's resource name,
 * and getRoot returns the LinearLayout root.
 */
package yyzd.musicplayer.databinding;

import android.view.View;
import yyzd.musicplayer.R;
import androidx.viewbinding.ViewBindings;
import android.view.ViewGroup;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;

import yyzd.musicplayer.ui.widget.fastcroll_recyclerview.FastScrollRecyclerView;

public final class ActivityHistoryBinding implements ViewBinding {
    public final FastScrollRecyclerView fastScrollRecyclerView;
    public final LinearLayout rootLayout;

    @Override
    public final View getRoot() {
        return rootLayout;
    }

    public ActivityHistoryBinding(LinearLayout rootLayout, FastScrollRecyclerView fastScrollRecyclerView) {
        this.rootLayout = rootLayout;
        this.fastScrollRecyclerView = fastScrollRecyclerView;
    }

    public static ActivityHistoryBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ActivityHistoryBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflating with attach true would return the parent instead of the new root, so the
        // parent only supplies layout params here and the attach happens below. attachToParent
        // true needs a non-null parent.
        View root = inflater.inflate(R.layout.activity_history, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ActivityHistoryBinding bind(View rootView) {
        int id;
        missingId: {
            id = R.id.fast_scroll_recycler_view;
            FastScrollRecyclerView fastScrollRecyclerView = ViewBindings.findChildViewById(rootView, id);
            if (fastScrollRecyclerView == null) {
                break missingId;
            }
            // The cast throws ClassCastException unless the layout's root view is a LinearLayout.
            return new ActivityHistoryBinding((LinearLayout) rootView, fastScrollRecyclerView);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

/*
 * Binds layout activity_child_holder: the root LinearLayout plus three children looked up by id
 * once at bind time, so later access is a field read. inflate creates the layout without a parent,
 * and bind wraps a root that is already inflated.
 */
package yyzd.musicplayer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import yyzd.musicplayer.R;
import yyzd.musicplayer.ui.widget.fastcroll_recyclerview.FastScrollRecyclerView;

/** View binding of layout activity_child_holder. */
public final class ActivityChildHolderBinding implements ViewBinding {
    public final LinearLayout rootView;
    public final Toolbar toolbar;
    public final FastScrollRecyclerView fastScrollRecyclerView;
    public final TextView emptyView;

    private ActivityChildHolderBinding(LinearLayout rootView) {
        this.rootView = rootView;
        // findViewById returns null for an id the layout lacks, which leaves that field null.
        this.toolbar = rootView.findViewById(R.id.toolbar);
        this.fastScrollRecyclerView = rootView.findViewById(R.id.fast_scroll_recycler_view);
        this.emptyView = rootView.findViewById(R.id.empty_view);
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static ActivityChildHolderBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflated with a null parent, so the root's layout_ attributes have nothing to apply to
        // until the caller attaches the view, for example with setContentView.
        return bind(inflater.inflate(R.layout.activity_child_holder, null, false));
    }

    public static ActivityChildHolderBinding bind(@NonNull View rootView) {
        // The cast requires the root to be a LinearLayout; any other view throws
        // ClassCastException.
        return new ActivityChildHolderBinding((LinearLayout) rootView);
    }
}

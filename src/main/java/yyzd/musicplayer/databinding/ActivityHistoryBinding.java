package yyzd.musicplayer.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;

import yyzd.musicplayer.ui.widget.fastcroll_recyclerview.FastScrollRecyclerView;

/**
 * View binding for a LinearLayout root holding a FastScrollRecyclerView. getRoot returns the
 * layout, not the list.
 */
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
}

package yyzd.musicplayer.databinding;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.viewbinding.ViewBinding;

import yyzd.musicplayer.ui.widget.fastcroll_recyclerview.FastScrollRecyclerView;

/**
 * View binding whose RelativeLayout root is returned by getRoot. The FastScrollRecyclerView is
 * kept as a separate field.
 */
public final class FragmentArtistBinding implements ViewBinding {
    public final FastScrollRecyclerView fastScrollRecyclerView;
    public final RelativeLayout rootLayout;

    @Override
    public final View getRoot() {
        return rootLayout;
    }

    public FragmentArtistBinding(RelativeLayout rootLayout, FastScrollRecyclerView fastScrollRecyclerView) {
        this.rootLayout = rootLayout;
        this.fastScrollRecyclerView = fastScrollRecyclerView;
    }
}

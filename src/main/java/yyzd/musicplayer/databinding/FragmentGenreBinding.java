package yyzd.musicplayer.databinding;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.viewbinding.ViewBinding;

import yyzd.musicplayer.ui.widget.fastcroll_recyclerview.FastScrollRecyclerView;

/**
 * Same shape as FragmentArtistBinding: a RelativeLayout root returned by getRoot and one
 * FastScrollRecyclerView field.
 */
public final class FragmentGenreBinding implements ViewBinding {
    public final FastScrollRecyclerView fastScrollRecyclerView;
    public final RelativeLayout rootLayout;

    @Override
    public final View getRoot() {
        return rootLayout;
    }

    public FragmentGenreBinding(RelativeLayout rootLayout, FastScrollRecyclerView fastScrollRecyclerView) {
        this.rootLayout = rootLayout;
        this.fastScrollRecyclerView = fastScrollRecyclerView;
    }
}

package yyzd.musicplayer.databinding;

import android.view.View;

import androidx.viewbinding.ViewBinding;

/**
 * Implements ViewBinding with no fields; getRoot throws NullPointerException on every call.
 */
public final class ItemPlaylistRecycleGridBinding implements ViewBinding {

    @Override
    public final View getRoot() {
        throw null;
    }
}

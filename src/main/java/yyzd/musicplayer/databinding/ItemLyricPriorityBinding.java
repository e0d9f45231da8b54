package yyzd.musicplayer.databinding;

import android.view.View;

import androidx.viewbinding.ViewBinding;

/**
 * ViewBinding for the lyric priority item; declares no view fields.
 */
public final class ItemLyricPriorityBinding implements ViewBinding {

    @Override
    public final View getRoot() {
        return null;
    }
}

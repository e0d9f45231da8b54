/*
 * Implements ViewBinding with no view fields; getRoot always returns null.
 */
package yyzd.musicplayer.databinding;

import android.view.View;

import androidx.viewbinding.ViewBinding;

public final class ToolbarBinding implements ViewBinding {

    @Override
    public final View getRoot() {
        return null;
    }
}

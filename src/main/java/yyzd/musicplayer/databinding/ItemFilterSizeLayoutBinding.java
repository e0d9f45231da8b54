/*
 * Implements ViewBinding with no view fields; getRoot always returns null to callers.
 */
package yyzd.musicplayer.databinding;

import android.view.View;

import androidx.viewbinding.ViewBinding;

public final class ItemFilterSizeLayoutBinding implements ViewBinding {

    @Override
    public final View getRoot() {
        return null;
    }
}

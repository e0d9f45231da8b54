/*
 * Implements ViewBinding with no fields; its getRoot simply returns null.
 */
package yyzd.musicplayer.databinding;

import android.view.View;

import androidx.viewbinding.ViewBinding;

public final class AppWidgetSmallTransparentBinding implements ViewBinding {
    @Override
    public final View getRoot() {
        return null;
    }
}

/*
 * Implements ViewBinding with no bound views, and getRoot always returns null.
 */
package com.solvenex.base.databinding;

import android.view.View;

import androidx.viewbinding.ViewBinding;

public final class MergeWhiteToolbarBinding implements ViewBinding {
    @Override
    public View getRoot() {
        return null;
    }
}

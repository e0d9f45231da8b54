/*
 * Holds the views of an input layout, a ConstraintLayout root and its EditText, so callers reach
 * them through fields instead of lookups.
 */
package yyzd.musicplayer.databinding;

import android.view.View;
import android.widget.EditText;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class InputContentLayoutBinding implements ViewBinding {

    public final ConstraintLayout rootView;

    public final EditText inputEditText;

    /**
     * Stores both views exactly as given; neither is checked for null here.
     */
    public InputContentLayoutBinding(ConstraintLayout rootView, EditText inputEditText) {
        this.rootView = rootView;
        this.inputEditText = inputEditText;
    }

    @Override
    public final View getRoot() {
        return rootView;
    }

}

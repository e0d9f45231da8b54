/*
 * Binds the toolbar layout's child views to typed fields by looking each one up by ID under the
 * given root view. bind checks the back image, the status bar view, the content container and the
 * title, in that order. It fails with the resource name of the first view it cannot find. getRoot
 * returns the root that was passed to bind.
 */
package com.solvenex.base.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solvenex.base.R;

public final class MergeToolbarBinding implements ViewBinding {
    public final ConstraintLayout rootView;
    public final ImageView imageView;
    public final TextView titleView;

    public MergeToolbarBinding(ConstraintLayout rootView, ImageView imageView, TextView titleView) {
        this.rootView = rootView;
        this.imageView = imageView;
        this.titleView = titleView;
    }

    /**
     * The root must itself be a ConstraintLayout, because it is cast and stored as rootView. The
     * status bar view and the toolbar content must be present, but neither is kept in a field.
     */
    public static MergeToolbarBinding bind(View view) {
        int id;
        ImageView imageView;
        View findChildViewById;
        ConstraintLayout constraintLayout;
        TextView textView;
        String resourceName;
        id = R.id.iv_back;
        imageView = (ImageView) ViewBindings.findChildViewById(view, id);
        if(imageView != null) {
            id = R.id.status_bar_view;
            findChildViewById = ViewBindings.findChildViewById(view, id);
            if(findChildViewById != null) {
                id = R.id.toolbar_content;
                constraintLayout = (ConstraintLayout) ViewBindings.findChildViewById(view, id);
                if(constraintLayout != null) {
                    id = R.id.toolbar_title;
                    textView = (TextView) ViewBindings.findChildViewById(view, id);
                    if(textView != null){
                        return new MergeToolbarBinding((ConstraintLayout) view, imageView, textView);
                    }
                }
            }
        }

        // id still holds the last ID looked up, which is the one that came back null, so the
        // message names exactly the first missing view.
        resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public View getRoot() {
        return rootView;
    }
}

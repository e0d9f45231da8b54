/*
 * Binds the common web screen's layout. bind finds the toolbar include and the web view inside a
 * root that must be a ConstraintLayout. It reuses the toolbar's own binding for the title and back
 * image and exposes all of them as final fields. inflate builds the layout with no parent and then
 * binds it.
 */
package com.solvenex.base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solvenex.base.R;

public final class ActivityCommonWebBinding implements ViewBinding {
    public final ConstraintLayout root;
    public final View statusBar;
    public final TextView toolbarTitle;
    public final ImageView ivBack;
    public final WebView webView;

    private ActivityCommonWebBinding(ConstraintLayout root, View statusBar, TextView toolbarTitle,
                                     ImageView ivBack, WebView webView) {
        this.root = root;
        this.statusBar = statusBar;
        this.toolbarTitle = toolbarTitle;
        this.ivBack = ivBack;
        this.webView = webView;
    }

    public static ActivityCommonWebBinding inflate(LayoutInflater inflater) {
        // With a null parent, the root's XML layout params are not applied until a caller adds the
        // view somewhere.
        return bind(inflater.inflate(R.layout.activity_common_web, null, false));
    }

    public static ActivityCommonWebBinding bind(View view) {
        // id always holds the view currently being looked up, so the exception below names
        // whichever one was missing.
        int id = R.id.toolbar;
        View toolbar = ViewBindings.findChildViewById(view, id);
        if (toolbar != null) {
            MergeToolbarBinding bar = MergeToolbarBinding.bind(toolbar);
            id = R.id.web_view;
            WebView webView = ViewBindings.findChildViewById(view, id);
            if (webView != null) {
                return new ActivityCommonWebBinding((ConstraintLayout) view,
                        toolbar.findViewById(R.id.status_bar_view), bar.titleView, bar.imageView, webView);
            }
        }
        // Reached when the toolbar or the web view is absent; getResourceName turns the int id
        // into its readable resource name for the message.
        throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(id));
    }

    @Override
    public ConstraintLayout getRoot() {
        return root;
    }
}

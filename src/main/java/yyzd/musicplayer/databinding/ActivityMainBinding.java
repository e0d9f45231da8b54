/*
 * Binds the main screen's tab strip, view pager and bottom-bar frame from a LinearLayout root.
 * inflate always uses a null parent and passes the view to bind, which checks the three children
 * in turn through nested ifs.
 */
package yyzd.musicplayer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

import yyzd.musicplayer.R;

/**
 * View binding of activity_main: the library tabs, their pager and the bottom bar's place.
 */
public final class ActivityMainBinding implements ViewBinding {
    public final LinearLayout rootView;
    public final TabLayout mainTabs;
    public final ViewPager mainPager;
    public final FrameLayout bottomBarContainer;

    private ActivityMainBinding(LinearLayout rootView, TabLayout mainTabs, ViewPager mainPager, FrameLayout bottomBarContainer) {
        this.rootView = rootView;
        this.mainTabs = mainTabs;
        this.mainPager = mainPager;
        this.bottomBarContainer = bottomBarContainer;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static ActivityMainBinding inflate(LayoutInflater inflater) {
        View root = inflater.inflate(R.layout.activity_main, null, false);
        return bind(root);
    }

    public static ActivityMainBinding bind(View rootView) {
        // Each nested if advances id only after the previous view was found, so when one is null,
        // id still holds that view's ID and the message below names it; e.g. a missing main_pager
        // leaves id at R.id.main_pager.
        int id = R.id.main_tabs;
        TabLayout mainTabs = ViewBindings.findChildViewById(rootView, id);
        if (mainTabs != null) {
            id = R.id.main_pager;
            ViewPager mainPager = ViewBindings.findChildViewById(rootView, id);
            if (mainPager != null) {
                id = R.id.bottom_bar_container;
                FrameLayout bottomBarContainer = ViewBindings.findChildViewById(rootView, id);
                if (bottomBarContainer != null) {
                    return new ActivityMainBinding((LinearLayout) rootView, mainTabs, mainPager, bottomBarContainer);
                }
            }
        }
        // Reached only when some lookup returned null; when all three are found, bind returns from
        // inside the ifs.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

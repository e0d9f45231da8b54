/*
 * Holds the toolbar, list and save button of the custom-sort screen, found once from a
 * LinearLayout root. inflate creates the layout and hands it to bind, which casts the root and
 * lets the constructor look up each child.
 */
package yyzd.musicplayer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import yyzd.musicplayer.R;

/** View binding of layout activity_custom_sort. */
public final class ActivityCustomSortBinding implements ViewBinding {
    public final LinearLayout rootView;
    public final Toolbar toolbar;
    public final RecyclerView recyclerView;
    public final TextView saveButton;

    /**
     * Uses plain findViewById with no null check, so a view absent from the layout leaves its
     * field null instead of failing here.
     */
    private ActivityCustomSortBinding(LinearLayout rootView) {
        this.rootView = rootView;
        this.toolbar = rootView.findViewById(R.id.toolbar);
        this.recyclerView = rootView.findViewById(R.id.recycler_view);
        this.saveButton = rootView.findViewById(R.id.save_button);
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static ActivityCustomSortBinding inflate(@NonNull LayoutInflater inflater) {
        return bind(inflater.inflate(R.layout.activity_custom_sort, null, false));
    }

    public static ActivityCustomSortBinding bind(@NonNull View rootView) {
        return new ActivityCustomSortBinding((LinearLayout) rootView);
    }
}

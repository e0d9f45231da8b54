/*
 * Binds a dialog layout with a list and cancel and confirm buttons. inflate builds the layout,
 * optionally attaching it, and bind looks up the three children in order. On the first child
 * missing, bind jumps out of a labeled block to a NullPointerException naming it; only when all
 * are found is the binding built.
 */
package yyzd.musicplayer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import yyzd.musicplayer.R;

/** View binding of layout dialog_filter_size. */
public final class DialogFilterSizeBinding implements ViewBinding {
    public final LinearLayout rootView;
    public final RecyclerView recyclerView;
    public final TextView cancelButton;
    public final TextView confirmButton;

    /**
     * Public and unchecked: views passed here are not verified, unlike those that come through
     * bind.
     */
    public DialogFilterSizeBinding(LinearLayout rootView, RecyclerView recyclerView, TextView cancelButton, TextView confirmButton) {
        this.rootView = rootView;
        this.recyclerView = recyclerView;
        this.cancelButton = cancelButton;
        this.confirmButton = confirmButton;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static DialogFilterSizeBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * With attachToParent true, parent must be non-null; the root is inflated unattached and added
     * afterwards.
     */
    public static DialogFilterSizeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.dialog_filter_size, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static DialogFilterSizeBinding bind(@NonNull View rootView) {
        int id;
        // id is set before each lookup so the throw below reports the view that failed; e.g. a
        // missing cancel_button is reported even if confirm_button is missing too, because the
        // checks stop there.
        missingId: {
            id = R.id.recycler_view;
            RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
            if (recyclerView == null) {
                break missingId;
            }
            id = R.id.cancel_button;
            TextView cancelButton = ViewBindings.findChildViewById(rootView, id);
            if (cancelButton == null) {
                break missingId;
            }
            id = R.id.confirm_button;
            TextView confirmButton = ViewBindings.findChildViewById(rootView, id);
            if (confirmButton == null) {
                break missingId;
            }
            return new DialogFilterSizeBinding((LinearLayout) rootView, recyclerView, cancelButton, confirmButton);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

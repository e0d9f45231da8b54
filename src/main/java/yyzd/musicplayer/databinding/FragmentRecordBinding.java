/*
 * Binds the fragment_record layout: an EditText and a TextView under a LinearLayout root. Both
 * inflate overloads end in bind, which finds the two children and builds the binding only when
 * both are present. A missing child raises a NullPointerException that carries its resource name.
 */
package yyzd.musicplayer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import yyzd.musicplayer.R;

/** View binding of layout fragment_record. */
public final class FragmentRecordBinding implements ViewBinding {
    public final LinearLayout rootView;
    public final EditText recordContent;
    public final TextView shareButton;

    public FragmentRecordBinding(LinearLayout rootView, EditText recordContent, TextView shareButton) {
        this.rootView = rootView;
        this.recordContent = recordContent;
        this.shareButton = shareButton;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static FragmentRecordBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * The view is inflated without attaching and then added to parent only when attachToParent is
     * true. A null parent in that case fails at addView.
     */
    public static FragmentRecordBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_record, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static FragmentRecordBinding bind(@NonNull View rootView) {
        int id;
        // id is assigned before each lookup, so a break leaves the failing id for the error
        // message. For example, if record_content is found and share_button is not, share_button
        // is reported.
        missingId: {
            id = R.id.record_content;
            EditText recordContent = ViewBindings.findChildViewById(rootView, id);
            if (recordContent == null) {
                break missingId;
            }
            id = R.id.share_button;
            TextView shareButton = ViewBindings.findChildViewById(rootView, id);
            if (shareButton == null) {
                break missingId;
            }
            // This cast throws ClassCastException if the bound view's root is not a LinearLayout.
            return new FragmentRecordBinding((LinearLayout) rootView, recordContent, shareButton);
        }
        // getResourceName converts the stored id back to its resource name for the exception
        // message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

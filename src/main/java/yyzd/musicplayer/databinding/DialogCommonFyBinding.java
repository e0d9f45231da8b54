/*
 * Binds a general dialog layout: message text, a frame for extra content, and confirm and cancel
 * buttons. bind looks up the four children in order inside a labeled block; any null breaks out of
 * the block to the throw, while full success returns from inside it. The public constructor
 * accepts views directly and checks nothing.
 */
package yyzd.musicplayer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import yyzd.musicplayer.R;

/** View binding of layout dialog_common_fy. */
public final class DialogCommonFyBinding implements ViewBinding {
    public final LinearLayout rootView;
    public final TextView messageText;
    public final FrameLayout contentContainer;
    public final TextView confirmButton;
    public final TextView cancelButton;

    public DialogCommonFyBinding(LinearLayout rootView, TextView messageText, FrameLayout contentContainer, TextView confirmButton, TextView cancelButton) {
        this.rootView = rootView;
        this.messageText = messageText;
        this.contentContainer = contentContainer;
        this.confirmButton = confirmButton;
        this.cancelButton = cancelButton;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static DialogCommonFyBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * parent is nullable, but attachToParent true with a null parent makes addView throw; with
     * attach false, parent only provides layout params.
     */
    public static DialogCommonFyBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.dialog_common_fy, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static DialogCommonFyBinding bind(@NonNull View rootView) {
        int id;
        // Labeled block: break missingId skips the remaining lookups and the return, landing on
        // the throw with id still set to the view that was not found; e.g. a missing
        // confirm_button leaves id at R.id.confirm_button.
        missingId: {
            id = R.id.message_text;
            TextView messageText = ViewBindings.findChildViewById(rootView, id);
            if (messageText == null) {
                break missingId;
            }
            id = R.id.content_container;
            FrameLayout contentContainer = ViewBindings.findChildViewById(rootView, id);
            if (contentContainer == null) {
                break missingId;
            }
            id = R.id.confirm_button;
            TextView confirmButton = ViewBindings.findChildViewById(rootView, id);
            if (confirmButton == null) {
                break missingId;
            }
            id = R.id.cancel_button;
            TextView cancelButton = ViewBindings.findChildViewById(rootView, id);
            if (cancelButton == null) {
                break missingId;
            }
            return new DialogCommonFyBinding((LinearLayout) rootView, messageText, contentContainer, confirmButton, cancelButton);
        }
        // Only reached after a break; getResourceName turns the numeric ID into its resource name
        // for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

/*
 * Binds a song row whose root is a ConstraintLayout. The row holds name, artist and message
 * TextViews, a divider, a CircleImageView, an overflow ImageButton and an image container. bind
 * finds each child by numeric ID in a fixed order and returns the binding once every one is
 * present. The first absent child ends the search with a NullPointerException that names that ID's
 * resource. getRoot returns the stored root.
 */
package yyzd.musicplayer.databinding;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import yyzd.musicplayer.ui.widget.CircleImageView;

public final class ItemSongRecycleBinding implements ViewBinding {

    public final ConstraintLayout rootView;

    public final TextView itemSongRecycleSongNameText;

    public final CircleImageView itemSongRecycleCircleImg;

    public final View itemSongRecycleDivider;

    public final ConstraintLayout itemSongRecycleImgContainer;

    public final ImageButton itemSongRecycleOverflowButton;

    public final TextView itemSongRecycleSongArtistText;

    public final TextView itemSongRecycleSongMsgText;

    /**
     * The parameter order differs from the field order: the CircleImageView comes after the image
     * container here. Callers must therefore pass arguments in the order declared.
     */
    public ItemSongRecycleBinding(ConstraintLayout rootView,
            TextView itemSongRecycleSongNameText, View itemSongRecycleDivider,
            ConstraintLayout itemSongRecycleImgContainer, CircleImageView itemSongRecycleCircleImg,
            ImageButton itemSongRecycleOverflowButton,
            TextView itemSongRecycleSongArtistText,
            TextView itemSongRecycleSongMsgText) {
        this.rootView = rootView;
        this.itemSongRecycleSongNameText = itemSongRecycleSongNameText;
        this.itemSongRecycleCircleImg = itemSongRecycleCircleImg;
        this.itemSongRecycleDivider = itemSongRecycleDivider;
        this.itemSongRecycleImgContainer = itemSongRecycleImgContainer;
        this.itemSongRecycleOverflowButton = itemSongRecycleOverflowButton;
        this.itemSongRecycleSongArtistText = itemSongRecycleSongArtistText;
        this.itemSongRecycleSongMsgText = itemSongRecycleSongMsgText;
    }

    /**
     * Binds the children of an inflated song item; throws if a required child view is missing.
     */
    public static ItemSongRecycleBinding bind(View rootView) {
        int id;
        // Each lookup assigns id before searching. When a null result breaks out of this block, id
        // still identifies the view that was not found.
        missingId: {
            // The lookup order is fixed, so if several children are absent, only the first one in
            // this sequence is reported.
            id = 2131296486;
            TextView itemSongRecycleSongNameText = ViewBindings.findChildViewById(rootView, id);
            if (itemSongRecycleSongNameText == null) {
                break missingId;
            }

            id = 2131296525;
            View itemSongRecycleCheckboxDefault = ViewBindings.findChildViewById(rootView, id);
            if (itemSongRecycleCheckboxDefault == null) {
                break missingId;
            }

            id = 2131296624;
            View itemSongRecycleDivider = ViewBindings.findChildViewById(rootView, id);
            if (itemSongRecycleDivider == null) {
                break missingId;
            }

            // The cast happens before the remaining lookups. A root that is not a ConstraintLayout
            // therefore throws ClassCastException even when every child exists.
            ConstraintLayout rootLayout = (ConstraintLayout) rootView;

            id = 2131296649;
            CircleImageView itemSongRecycleCircleImg = ViewBindings.findChildViewById(rootView, id);
            if (itemSongRecycleCircleImg == null) {
                break missingId;
            }

            id = 2131297754;
            ImageButton itemSongRecycleOverflowButton = ViewBindings.findChildViewById(rootView, id);
            if (itemSongRecycleOverflowButton == null) {
                break missingId;
            }

            id = 2131297763;
            TextView itemSongRecycleSongArtistText = ViewBindings.findChildViewById(rootView, id);
            if (itemSongRecycleSongArtistText == null) {
                break missingId;
            }

            id = 2131297764;
            TextView itemSongRecycleSongMsgText = ViewBindings.findChildViewById(rootView, id);
            if (itemSongRecycleSongMsgText == null) {
                break missingId;
            }

            id = 2131297777;
            ImageView itemSongRecycleOverFlowImage = ViewBindings.findChildViewById(rootView, id);
            if (itemSongRecycleOverFlowImage == null) {
                break missingId;
            }

            return new ItemSongRecycleBinding(rootLayout, itemSongRecycleSongNameText,
                    itemSongRecycleDivider, rootLayout, itemSongRecycleCircleImg,
                    itemSongRecycleOverflowButton,
                    itemSongRecycleSongArtistText, itemSongRecycleSongMsgText);
        }
        // getResourceName turns the failing ID into its resource name for the message, and throws
        // Resources.NotFoundException if the ID is unknown.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @Override
    public final View getRoot() {
        return rootView;
    }
}

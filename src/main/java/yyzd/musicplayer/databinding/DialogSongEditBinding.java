/*
 * Binds a dialog that has six TextInputLayout fields under a LinearLayout root. bind looks up each
 * field by a literal integer id and throws NullPointerException, with the id's resource name, at
 * the first one that is missing. It then builds the binding, and the constructor stores each view
 * twice: under inputLayout1 to inputLayout6 and under the etLayout names. The class has no inflate
 * method, so callers inflate the layout themselves.
 */
package yyzd.musicplayer.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputLayout;

public final class DialogSongEditBinding implements ViewBinding {
    public final LinearLayout rootLayout;
    public final TextInputLayout inputLayout1;
    public final TextInputLayout inputLayout2;
    public final TextInputLayout inputLayout3;
    public final TextInputLayout inputLayout4;
    public final TextInputLayout inputLayout5;
    public final TextInputLayout inputLayout6;
    /**
     * Second names for the input layouts: etLayoutAlbum is inputLayout1, then Artist is 2, Genre
     * 3, Title 4, Track 5 and Year 6, in the order in which bind looks them up.
     */
    public final TextInputLayout etLayoutAlbum;
    public final TextInputLayout etLayoutArtist;
    public final TextInputLayout etLayoutGenre;
    public final TextInputLayout etLayoutTitle;
    public final TextInputLayout etLayoutTrack;
    public final TextInputLayout etLayoutYear;


    @Override
    public final View getRoot() {
        return rootLayout;
    }

    public DialogSongEditBinding(LinearLayout rootLayout, TextInputLayout inputLayout1, TextInputLayout inputLayout2, TextInputLayout inputLayout3, TextInputLayout inputLayout4, TextInputLayout inputLayout5, TextInputLayout inputLayout6) {
        this.rootLayout = rootLayout;
        this.inputLayout1 = inputLayout1;
        this.inputLayout2 = inputLayout2;
        this.inputLayout3 = inputLayout3;
        this.inputLayout4 = inputLayout4;
        this.inputLayout5 = inputLayout5;
        this.inputLayout6 = inputLayout6;
        this.etLayoutAlbum = inputLayout1;
        this.etLayoutArtist = inputLayout2;
        this.etLayoutGenre = inputLayout3;
        this.etLayoutTitle = inputLayout4;
        this.etLayoutTrack = inputLayout5;
        this.etLayoutYear = inputLayout6;
    }

    public static DialogSongEditBinding bind(View view) {
        // Each id is written as a literal number. i is reused, so every error message names the id
        // that was just looked up.
        int i = 2131296361;
        // If a view exists under this id but is of another type, this cast throws
        // ClassCastException instead.
        TextInputLayout textInputLayout = (TextInputLayout) ViewBindings.findChildViewById(view, i);
        if (textInputLayout == null) {
            // getResourceName turns the number back into its package:type/entry name for the
            // message.
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
        }
        i = 2131296391;
        TextInputLayout textInputLayout2 = (TextInputLayout)ViewBindings.findChildViewById(view, i);
        if (textInputLayout2 == null)
        {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
        }
        i = 2131296590;
        TextInputLayout textInputLayout3 = (TextInputLayout)ViewBindings.findChildViewById(view, i);
        if (textInputLayout3 == null)
        {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
        }
        i = 2131297762;
        TextInputLayout textInputLayout4 = (TextInputLayout)ViewBindings.findChildViewById(view, i);
        if (textInputLayout4 == null)
        {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
        }
        i = 2131297872;
        TextInputLayout textInputLayout5 = (TextInputLayout)ViewBindings.findChildViewById(view, i);
        if (textInputLayout5 == null)
        {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
        }
        i = 2131297999;
        TextInputLayout textInputLayout6 = (TextInputLayout)ViewBindings.findChildViewById(view, i);
        if (textInputLayout6 == null)
        {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
        }
        // The arguments go in lookup order, which the constructor maps to Album, Artist, Genre,
        // Title, Track and Year. The root cast needs a LinearLayout.
        return new DialogSongEditBinding((LinearLayout)view, textInputLayout, textInputLayout2, textInputLayout3, textInputLayout4, textInputLayout5, textInputLayout6);
    }
}

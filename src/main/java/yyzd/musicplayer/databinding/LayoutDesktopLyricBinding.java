/*
 * Binds layout_desktop_lyric, whose LinearLayout root carries the lyric text, a preview TextView,
 * control and option areas, lock and close buttons, a RecyclerView, and red, green and blue
 * SeekBars with their value TextViews. Both inflate overloads build the tree without a parent and
 * pass it to bind. bind casts the root and lets the private constructor resolve each field.
 */
package yyzd.musicplayer.databinding;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import yyzd.musicplayer.R;
import yyzd.musicplayer.ui.widget.desktop.DesktopLyricTextView;

/** Binding of layout_desktop_lyric (the floating desktop-lyric window). */
public final class LayoutDesktopLyricBinding implements ViewBinding {
    public final LinearLayout rootView;
    public final DesktopLyricTextView lyricText;
    public final TextView previewText;
    public final View controlLayout;
    public final View optionLayout;
    public final ImageView lockButton;
    public final ImageView closeButton;
    /** The colour swatch list; colorRecyclerView is the same view. */
    public final RecyclerView recyclerView;
    public final RecyclerView colorRecyclerView;
    public final SeekBar redSeekBar;
    public final SeekBar greenSeekBar;
    public final SeekBar blueSeekBar;
    public final TextView redValueText;
    public final TextView greenValueText;
    public final TextView blueValueText;

    /**
     * Each field is filled by a plain findViewById on the root with no presence check, so an id
     * that is absent from the layout leaves its field null instead of raising an error.
     */
    private LayoutDesktopLyricBinding(LinearLayout root) {
        rootView = root;
        lyricText = root.findViewById(R.id.lyric_text);
        previewText = root.findViewById(R.id.preview_text);
        controlLayout = root.findViewById(R.id.control_layout);
        optionLayout = root.findViewById(R.id.option_layout);
        lockButton = root.findViewById(R.id.lock_button);
        closeButton = root.findViewById(R.id.close_button);
        recyclerView = root.findViewById(R.id.recycler_view);
        colorRecyclerView = recyclerView;
        redSeekBar = root.findViewById(R.id.red_seek_bar);
        greenSeekBar = root.findViewById(R.id.green_seek_bar);
        blueSeekBar = root.findViewById(R.id.blue_seek_bar);
        redValueText = root.findViewById(R.id.red_value_text);
        greenValueText = root.findViewById(R.id.green_value_text);
        blueValueText = root.findViewById(R.id.blue_value_text);
    }

    @Override
    public View getRoot() {
        return rootView;
    }

    public static LayoutDesktopLyricBinding inflate(LayoutInflater inflater) {
        // With a null parent, the root's XML layout parameters are dropped, so whoever places this
        // view has to supply its own layout parameters.
        return bind(inflater.inflate(R.layout.layout_desktop_lyric, null, false));
    }

    public static LayoutDesktopLyricBinding inflate(Context context) {
        return inflate(LayoutInflater.from(context));
    }

    public static LayoutDesktopLyricBinding bind(View root) {
        // The cast requires a LinearLayout root and throws ClassCastException for any other view.
        return new LayoutDesktopLyricBinding((LinearLayout) root);
    }
}

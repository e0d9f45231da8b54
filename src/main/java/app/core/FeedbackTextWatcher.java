/*
 * Routes text-edit events to one of two owners picked by an integer type: type 0 notifies a
 * FeedBackActivity after each edit, and any other type reads the text as a hex color for a
 * ColorChooserDialog. In the color case every keystroke writes customColor first, and the preview,
 * seek bars and selection state are then all driven from that one value.
 */
package app.core;

import android.graphics.Color;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.TextView;

import com.solvenex.base.common.FeedBackActivity;

import yyzd.musicplayer.ui.dialog.color.ColorChooserDialog;

public final class FeedbackTextWatcher implements TextWatcher {
   /**
    * 0 selects the feedback path; every other value selects the color path, and target must then
    * be a ColorChooserDialog or the cast throws.
    */
   public final int type;
   public final Object target;

   public FeedbackTextWatcher(int type, Object target) {
      this.type = type;
      this.target = target;
   }

   private final void emptyAfterTextChanged(Editable editable) {
   }

   private final void emptyBeforeTextChanged(CharSequence text, int start, int count, int after) {
   }

   private final void emptyOnTextChanged(CharSequence text, int start, int before, int count) {
   }

   private final void emptyTextChanged(CharSequence text, int start, int before, int count) {
   }

   @Override
   public final void afterTextChanged(Editable editable) {
      switch(this.type) {
      case 0:
         FeedBackActivity.onInputChanged((FeedBackActivity)this.target);
         return;
      default:
      }
   }

   @Override
   public final void beforeTextChanged(CharSequence text, int start, int count, int after) {
   }

   @Override
   public final void onTextChanged(CharSequence text, int start, int before, int count) {
      switch(this.type) {
      case 0:
         return;
      default:
         ColorChooserDialog dialog = (ColorChooserDialog)this.target;

         try {
            // The "#" prefix lets raw digits parse: "FF0000" becomes opaque red and "80FF0000"
            // half-transparent red, while incomplete input such as "FF0" throws.
            dialog.customColor = Color.parseColor("#" + text.toString());
         } catch (IllegalArgumentException e) {
            // Unparseable text falls back to -16777216, which is 0xFF000000, opaque black, so the
            // controls below still get a value.
            dialog.customColor = -16777216;
         }

         dialog.colorPreview.setBackgroundColor(dialog.customColor);
         // Visibility 0 is View.VISIBLE; the alpha slider and its label are only synced while
         // shown.
         if(dialog.alphaSeekBar.getVisibility() == 0) {
            Object[] formatArgs = new Object[1];
            int alpha = Color.alpha(dialog.customColor);
            dialog.alphaSeekBar.setProgress(alpha);
            TextView alphaText = dialog.alphaValueText;
            formatArgs[0] = Integer.valueOf(alpha);
            alphaText.setText(String.format("%d", formatArgs));
         }

         if(dialog.alphaSeekBar.getVisibility() == 0) {
            int alpha = Color.alpha(dialog.customColor);
            dialog.alphaSeekBar.setProgress(alpha);
         }

         // Each channel is 0..255; for "80FF8000" the bars get red 255, green 128 and blue 0, plus
         // alpha 128 if its slider is shown.
         int red = Color.red(dialog.customColor);
         dialog.redSeekBar.setProgress(red);
         int green = Color.green(dialog.customColor);
         dialog.greenSeekBar.setProgress(green);
         int blue = Color.blue(dialog.customColor);
         dialog.blueSeekBar.setProgress(blue);
         dialog.getArguments().putBoolean("in_sub", false);
         dialog.selectPrimaryColor(-1);
         dialog.selectShade(-1);
         dialog.refreshViews();
         return;
      }
   }
}

/*
 * Keeps the colour dialog's text in step with its channel seek bars. A change made by the user
 * rebuilds the hex field from all the bars, and every change rewrites the four numeric labels.
 * Because it reads every bar and not only the one that moved, one listener instance can serve all
 * four.
 */
package yyzd.musicplayer.ui.dialog.color;

import android.graphics.Color;
import android.widget.SeekBar;

public final class ColorSeekListener implements SeekBar.OnSeekBarChangeListener {
   public final ColorChooserDialog dialog;

   public ColorSeekListener(ColorChooserDialog dialog) {
      this.dialog = dialog;
   }

   @Override
   public void onProgressChanged(SeekBar seekBar, int i, boolean fromUser) {
      // Progress set from code leaves hexText untouched; only the labels below are refreshed.
      if (fromUser) {
         if (this.dialog.getBuilder().mAllowUserCustomAlpha) {
            int color = Color.argb(this.dialog.alphaSeek.getProgress(), this.dialog.redSeek.getProgress(), this.dialog.greenSeek.getProgress(), this.dialog.blueSeek.getProgress());
            this.dialog.hexText.setText(String.format("%08X", color));
         } else {
            int color = Color.rgb(this.dialog.redSeek.getProgress(), this.dialog.greenSeek.getProgress(), this.dialog.blueSeek.getProgress());
            // The mask drops the alpha byte, so rgb(255, 0, 0), which is 0xFFFF0000, prints as
            // "FF0000".
            this.dialog.hexText.setText(String.format("%06X", 16777215 & color));
         }
      }

      this.dialog.alphaValue.setText(String.format("%d", this.dialog.alphaSeek.getProgress()));
      this.dialog.redValue.setText(String.format("%d", this.dialog.redSeek.getProgress()));
      this.dialog.greenValue.setText(String.format("%d", this.dialog.greenSeek.getProgress()));
      this.dialog.blueValue.setText(String.format("%d", this.dialog.blueSeek.getProgress()));
   }

   @Override
   public void onStartTrackingTouch(SeekBar seekBar) {
   }

   @Override
   public void onStopTrackingTouch(SeekBar seekBar) {
   }
}

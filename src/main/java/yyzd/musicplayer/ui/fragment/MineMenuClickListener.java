/*
 * Handles clicks for the mine screen's menu entries, with the action code fixed at construction.
 * Code 0 opens the about screen, 1 opens feedback, 2 shows a styled custom toast with a fixed
 * message, and any other value opens player settings. Each branch takes the fragment's context and
 * does nothing when that context is null. The toast branch reads its typeface, size, tinting,
 * stacking and position from static ToastStyleConfig fields, including the shared lastToast.
 */
package yyzd.musicplayer.ui.fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.NinePatchDrawable;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.core.content.ContextCompat;

import toast.ToastStyleConfig;
import yyzd.musicplayer.R;
import yyzd.musicplayer.ui.activity.AboutActivity;
import yyzd.musicplayer.ui.activity.FeedbackActivity;
import yyzd.musicplayer.ui.activity.PlayerSettingActivity;

public final class MineMenuClickListener implements View.OnClickListener {
   public final int action;
   public final MineFragment fragment;

   public MineMenuClickListener(MineFragment fragment, int i) {
      this.action = i;
      this.fragment = fragment;
   }

   @Override
   public final void onClick(View view) {
      MineFragment mineFragment;
      Context applicationContext;

      mineFragment = this.fragment;

      switch (action) {
         case 0:
            applicationContext = mineFragment.getContext();

            // getContext returns null once the fragment is detached, and then the click is
            // ignored.
            if (applicationContext != null) {
               applicationContext.startActivity(new Intent(applicationContext, AboutActivity.class));
            }

            return;
         case 1:

            applicationContext = mineFragment.getContext();

            if (applicationContext != null) {
               applicationContext.startActivity(new Intent(applicationContext, FeedbackActivity.class));
            }

            return;
         case 2:
            applicationContext = mineFragment.getContext();

            if (applicationContext != null) {
               // "already the latest version" toast, built like a styled custom toast
               Typeface typeface = ToastStyleConfig.typeface;
               Drawable drawable = AppCompatResources.getDrawable(applicationContext, R.drawable.ic_toast_info);
               int frameColor = ContextCompat.getColor(applicationContext, R.color.toast_info_color);
               int textColor = ContextCompat.getColor(applicationContext, R.color.toast_text_color);
               Toast toast = Toast.makeText(applicationContext, "", Toast.LENGTH_SHORT);
               LayoutInflater inflater = (LayoutInflater) applicationContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

               View toastView = inflater.inflate(R.layout.toast_layout, null);
               LinearLayout linearLayout = toastView.findViewById(R.id.toast_root);
               ImageView imageView = toastView.findViewById(R.id.toast_icon);
               TextView textView = toastView.findViewById(R.id.toast_text);
               // The frame is tinted with SRC_IN, so it keeps its own shape and transparency but
               // takes the info colour.
               Drawable frame = (NinePatchDrawable) AppCompatResources.getDrawable(applicationContext, R.drawable.toast_frame);
               frame.setColorFilter(frameColor, PorterDuff.Mode.SRC_IN);
               toastView.setBackground(frame);

               // A missing icon throws here, before anything is shown.
               if (drawable == null) {
                  throw new IllegalArgumentException("Avoid passing 'icon' as null if 'withIcon' is set to true");
               }
               // The icon takes the text colour only when tintIcon is set; otherwise it keeps its
               // own colours.
               if (ToastStyleConfig.tintIcon) {
                  drawable.setColorFilter(textColor, PorterDuff.Mode.SRC_IN);
               }

               imageView.setBackground(drawable);

               textView.setText("当前已是最新版本");
               textView.setTextColor(textColor);
               textView.setTypeface(typeface);
               textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, ToastStyleConfig.textSize);

               toast.setView(toastView);

               // With stacking off, any earlier toast is cancelled and this one is recorded as
               // lastToast for the next call to cancel; with stacking on, lastToast is left
               // unchanged.
               if (!ToastStyleConfig.allowStacking) {
                  Toast lastToast = ToastStyleConfig.lastToast;
                  if (lastToast != null) {
                     lastToast.cancel();
                  }

                  ToastStyleConfig.lastToast = toast;

               }

               // -1 keeps the toast's own gravity / offsets
               int gravity = ToastStyleConfig.withPosition;
               // For example, withPosition -1, offsetX -1 and offsetY 100 keep the toast's own
               // gravity and x offset and set only the y offset to 100.
               int gravityValue = gravity == -1 ? toast.getGravity() : gravity;
               int offsetX = ToastStyleConfig.withPositionExtraOffsetX;
               int offsetXValue = offsetX == -1 ? toast.getXOffset() : offsetX;
               int offsetY = ToastStyleConfig.withPositionExtraOffsetY;
               toast.setGravity(gravityValue, offsetXValue, offsetY == -1 ? toast.getYOffset() : offsetY);

               toast.show();
            }

            return;
         // Every action other than 0, 1 and 2 lands here.
         default:
            applicationContext = mineFragment.getContext();

            if (applicationContext != null) {
               applicationContext.startActivity(new Intent(applicationContext, PlayerSettingActivity.class));
            }

            return;
      }
   }
}

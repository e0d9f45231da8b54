/*
 * Click listener that acts on one of two targets picked by mode: it toggles a SmoothCheckBox and
 * starts the matching animation, or reports a close event for an AppPrivacyPolicyActivity and
 * finishes it. Both targets are stored as the KeyEvent.Callback supertype.
 */
package app.widget;

import android.view.KeyEvent;
import android.view.View;

import com.ss.android.downloadlib.addownload.compliance.AppPrivacyPolicyActivity;
import com.solvenex.base.views.SmoothCheckBox;

import stats.EventReporter;

public final class DispatchClickListener implements View.OnClickListener {
    // 0 toggles a SmoothCheckBox, any other value closes the privacy policy page
    public final int mode;

    public final KeyEvent.Callback target;


    @Override
    public void onClick(View view) {
        switch (mode) {

            case 0: {
                // Mode and target must match: with mode 0 the target must be a SmoothCheckBox, or
                // this cast throws ClassCastException; the other branch casts the same way.
                SmoothCheckBox checkBox = (SmoothCheckBox) target;
                checkBox.toggle();
                // Then tickDrawing and drawnTickLength are reset, and checked picks the animation.
                checkBox.tickDrawing = false;
                checkBox.drawnTickLength = 0f;
                if (checkBox.checked) {
                    checkBox.startCheckedAnimation();
                } else {
                    checkBox.startUncheckedAnimation();
                }
                break;
            }
            default: {
                AppPrivacyPolicyActivity activity = (AppPrivacyPolicyActivity) target;
                EventReporter.reportEvent("lp_app_privacy_click_close", activity.c);
                activity.finish();
                break;
            }
        }
    }

    public DispatchClickListener(KeyEvent.Callback callback, int mode) {
        this.mode = mode;
        this.target = callback;
    }
}

package app.widget;

import com.solvenex.base.views.SmoothCheckBox;

/**
 * Posts a redraw of the checkbox. postInvalidate may be called off the UI thread. Any mode but 0
 * sets tickDrawing first.
 */
public final class CheckBoxPostInvalidateTask implements Runnable {

    public final int mode;
    public final SmoothCheckBox checkBox;

    @Override
    public void run() {
        switch (mode) {
            case 0:
                checkBox.postInvalidate();
                break;
            default: {
                checkBox.tickDrawing = true;
                this.checkBox.postInvalidate();

                break;
            }
        }
    }

    public CheckBoxPostInvalidateTask(SmoothCheckBox checkBox, int mode) {
        this.mode = mode;
        this.checkBox = checkBox;
    }

}

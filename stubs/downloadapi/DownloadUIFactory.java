// Stand-in for the ByteDance download-api DownloadUIFactory: the toasts the downloader shows. It shows plain Android
// toasts.
package downloadapi;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.Toast;

public class DownloadUIFactory {
    /** Shows msg; a duration above 0 (or type 3) shows it long. */
    public void showToastWithDuration(int type, Context context, DownloadModel model, String msg, Drawable icon, int duration) {
        if (context != null && msg != null) {
            Toast.makeText(context, msg, duration > 0 || type == 3 ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT).show();
        }
    }
}

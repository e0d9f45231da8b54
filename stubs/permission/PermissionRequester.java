// Stand-in for the ByteDance downloadlib's permission checker interface, which the app implements: it asks for
// runtime permissions and hands the answer back.
package permission;

import android.app.Activity;
import android.content.Context;

public interface PermissionRequester {
    void requestPermissions(Activity activity, String[] permissions, PermissionCallback callback);

    boolean checkPermission(Context context, String permission);

    void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults);
}

// Stand-in for the ByteDance appdownloader's plain install jumpers (types v1/v2/v3/o1/o2/vbi, told apart by mode):
// mode 3 opens an APK by its content uri, the others open the file or folder at the path.
package install;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.ss.android.socialbase.downloader.i.z_2;

import java.io.File;

public class SimpleInstallHandler extends InstallHandler {
    public final int mode;

    public SimpleInstallHandler(Context context, z_2 settings, String path, int mode) {
        super(context, settings, path);
        this.mode = mode;
    }

    @Override
    public Intent buildIntent() {
        if (path == null || path.isEmpty()) {
            return null;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW);
        if (mode == 3) {
            intent.setDataAndType(Uri.parse(path), "application/vnd.android.package-archive");
        } else {
            File file = new File(path);
            if (file.isDirectory()) {
                intent.setDataAndType(Uri.fromFile(file), "resource/folder");
            } else {
                intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
            }
        }
        return intent;
    }
}

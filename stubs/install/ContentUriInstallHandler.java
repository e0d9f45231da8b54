// Stand-in for the ByteDance appdownloader's install jumper of type o3: opens the APK through the content uri the
// download stored ("file_content_uri"), falling back to the file path.
package install;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.ss.android.socialbase.downloader.i.z_2;

public class ContentUriInstallHandler extends InstallHandler {
    public final String contentUri;
    public final String name;

    public ContentUriInstallHandler(Context context, z_2 settings, String path, String contentUri, String name) {
        super(context, settings, path);
        this.contentUri = contentUri;
        this.name = name;
    }

    @Override
    public Intent buildIntent() {
        Uri uri = contentUri != null && !contentUri.isEmpty() ? Uri.parse(contentUri)
                : path != null && !path.isEmpty() ? Uri.fromFile(new java.io.File(path)) : null;
        if (uri == null) {
            return null;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(uri, "application/vnd.android.package-archive");
        return intent;
    }
}

// Stand-in for the ByteDance downloader's file helpers (DownloadUtils / AppDownloadUtils): the file name of a
// download, MIME checks, the shareable uri of a downloaded file and the package info of a downloaded APK. It is
// the same helper class as W1.DownloadFileUtils (the name the jump activity uses), whose members it inherits.
package files;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.text.TextUtils;
import android.webkit.MimeTypeMap;

import androidx.core.content.FileProvider;

import com.ss.android.socialbase.downloader.a.gk;
import com.ss.android.socialbase.downloader.e.dl;

import java.io.File;

public class DownloadFileUtils extends W1.DownloadFileUtils {
    private static final String APK_MIME = "application/vnd.android.package-archive";

    /**
     * The file name of a download: the given name, else the last path segment of the url (without its query);
     * with addExtension an APK (by MIME type) gets ".apk" and another known MIME type its usual extension.
     */
    public static String generateFileName(String url, String name, String mimeType, boolean addExtension) {
        String fileName = name;
        if (TextUtils.isEmpty(fileName) && !TextUtils.isEmpty(url)) {
            String path = Uri.parse(url).getPath();
            if (!TextUtils.isEmpty(path)) {
                fileName = path.substring(path.lastIndexOf('/') + 1);
            }
        }
        if (TextUtils.isEmpty(fileName)) {
            fileName = url == null ? "download" : String.valueOf(Math.abs(url.hashCode()));
        }
        if (addExtension && fileName.lastIndexOf('.') < 0 && !TextUtils.isEmpty(mimeType)) {
            String ext = APK_MIME.equalsIgnoreCase(mimeType) ? "apk"
                    : MimeTypeMap.getSingleton().getExtensionFromMimeType(mimeType);
            if (!TextUtils.isEmpty(ext)) {
                fileName = fileName + "." + ext;
            }
        }
        return fileName;
    }

    /** true for a real MIME type (type/subtype), not the generic binary stream */
    public static boolean isValidMimeType(String mimeType) {
        return !TextUtils.isEmpty(mimeType) && mimeType.indexOf('/') > 0
                && !"application/octet-stream".equalsIgnoreCase(mimeType);
    }

    /**
     * The content uri of a downloaded file, through the app's FileProvider authority; null when it cannot be made.
     * The download's handler takes no part in it here.
     */
    public static Uri getUriForFile(int downloadId, gk handler, Context context, String authority, File file) {
        if (context == null || file == null || TextUtils.isEmpty(authority)) {
            return null;
        }
        try {
            return FileProvider.getUriForFile(context, authority, file);
        } catch (Exception e) {
            return null;
        }
    }

    /** the package info read from a downloaded APK file, or null */
    public static PackageInfo getPackageInfo(dl info, File apkFile) {
        Context context = app.callback2.AppContextProvider.getContext();
        if (context == null || apkFile == null || !apkFile.exists()) {
            return null;
        }
        PackageManager pm = context.getPackageManager();
        return pm.getPackageArchiveInfo(apkFile.getAbsolutePath(), 0);
    }
}

/*
 * Makes MediaScannerConnection.scanFile scan through the media provider. For each path, it calls
 * the provider's scan_file method, takes the returned URI, and reports it to the caller's
 * callback.
 */
package yyzd.musicplayer;

import android.content.Context;
import android.content.Intent;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowMediaScannerConnection;

/**
 * The host's media scanner: as on a device, a file handed to MediaScannerConnection.scanFile is scanned by the media
 * provider (stubs/media, "scan_file"), whose observers then hear of the change; Robolectric's only records the path.
 * Registered for every run in robolectric.properties.
 */
@Implements(MediaScannerConnection.class)
public class HostMediaScanner extends ShadowMediaScannerConnection {
    @Implementation
    protected static void scanFile(Context context, String[] paths, String[] mimeTypes,
            MediaScannerConnection.OnScanCompletedListener callback) {
        // Robolectric's own scanFile still runs, without the callback, so its record of scanned
        // paths stays available.
        ShadowMediaScannerConnection.scanFile(context, paths, mimeTypes, null);
        // A null paths array is treated as no paths.
        for (String path : paths == null ? new String[0] : paths) {
            // The provider answers with a Bundle whose EXTRA_STREAM parcelable is taken as the
            // scanned file's URI. With no Bundle, the URI is null.
            Bundle out = context.getContentResolver().call(MediaStore.AUTHORITY, "scan_file", path, null);
            Uri uri = out == null ? null : out.getParcelable(Intent.EXTRA_STREAM);
            // The callback runs on the calling thread, once per path, before scanFile returns.
            if (callback != null) callback.onScanCompleted(path, uri);
        }
    }
}

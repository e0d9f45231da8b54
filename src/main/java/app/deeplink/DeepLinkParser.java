/*
 * A stateless singleton that forwards to the shared DeepLinkManager, which decides the lookup and
 * the result for a row it does not know.
 */
package app.deeplink;

import com.ss.android.socialbase.downloader.e.dl;

import applink.DeepLinkManager;
import nativemodel.DeepLinkRequest;

/** Finds the ad download record of a download row. */
public final class DeepLinkParser {
    public static final DeepLinkParser INSTANCE = new DeepLinkParser();

    public DeepLinkRequest fromDownloadInfo(dl info) {
        return DeepLinkManager.instance.findModel(info);
    }
}

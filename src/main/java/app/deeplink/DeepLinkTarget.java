/*
 * Copies type, errorCode and extra through the parent constructor and then source, which that
 * constructor does not take; the wrapped result itself is not kept.
 */
package app.deeplink;

import applink.AppLinkResult;

/**
 * The result of opening an ad app (applink.AppLinkResult) under the name the download-notification
 * click uses: type 1 URL opened, 2 URL open failed, 3 app opened by package, 4 app open failed.
 */
public class DeepLinkTarget extends AppLinkResult {

    public DeepLinkTarget(AppLinkResult result) {
        super(result.type, result.errorCode, result.extra);
        this.source = result.source;
    }
}

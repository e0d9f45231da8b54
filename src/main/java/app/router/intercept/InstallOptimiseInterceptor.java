/*
 * Download interceptor with two modes, run in order by InterceptorChain. Mode 0 copies the
 * matching DeepLinkRequest's extra onto the download and continues the chain at once. Any other
 * mode either starts TTDelegateActivity with type 9, handing it this interceptor, the download and
 * the callback through the static d_3 field, when the request has the app-link option dialog on,
 * or else runs optimiseAppInstall straight away.
 */
package app.router.intercept;

import app.ads.callback.MultiAdListener;

import app.download.model.ModelRegistry;

import nativemodel.DeepLinkRequest;

import app.download.config.DeepLinkConfig;

import app.download.chain.ChainCallback;
import app.download.chain.Interceptor;

import app.task.ForegroundListener;
import app.task.InstallOptimiseState;

import android.content.Intent;
import android.os.Build;

import com.ss.android.downloadlib.activity.TTDelegateActivity;
import com.ss.android.socialbase.downloader.e.dl;
import com.ss.android.socialbase.downloader.z.z_2;

import app.dao.MultiTypeHolder;

import app.ad.callback.AdCallbackDispatcher;

import app.callback2.AppContextProvider;

/**
 * Download interceptor that either applies the model's value to the download or
 * runs the app install optimisation, depending on its mode.
 */
public final class InstallOptimiseInterceptor implements Interceptor {
    public final int mode;

    public InstallOptimiseInterceptor(int mode) {
        this.mode = mode;
    }

    /**
     * Optimises app install action.
     *
     * @param callback install interceptor callback
     */
    public static void optimiseAppInstall(dl download, MultiAdListener callback) {
        final DeepLinkRequest requestBody = ModelRegistry.instance.findModel(download);
        final int switchState = InstallOptimiseState.mode;
        final boolean isSwitchOpen =
                DeepLinkConfig.getSettings(requestBody).optInt("app_link_opt_switch") == 1;

        final boolean isInstallSwitchOpen =
                DeepLinkConfig.getSettings(requestBody).optInt("app_link_opt_install_switch") == 1;

        // Both settings must equal 1; otherwise the callback's dialog is shown and no optimisation
        // runs.
        if (!isSwitchOpen || !isInstallSwitchOpen) {
            callback.showDialog();
            return;
        }

        final AdCallbackDispatcher dispatcher = new AdCallbackDispatcher(5, callback);

        // The negation of z_2.z().g() is taken as being in the background; the same call is read
        // again after the foreground attempt.
        boolean isBackground = !z_2.z().g();

        // Only on Android 10 (Q) and later, and only from the background, is DeepLinkConfig asked
        // to bring the app forward.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && isBackground) {
            DeepLinkConfig.bringToForeground();
        }

        final boolean isForeground = z_2.z().g();

        // A request is marked as restored only when the state went from background to foreground
        // across the attempt.
        if (isBackground && isForeground && requestBody != null) {
            requestBody.foregroundRestored = true;
        }

        dispatcher.dispatch();

        com.ss.android.socialbase.downloader.m.z_2.g("AppInstallOptimiseHelper",
                "AppInstallOptimiseHelper-->isAppForegroundSecond:::" + isForeground);

        // If still in the background, a ForegroundListener holding the request and dispatcher is
        // registered with z_2.z().
        if (!isForeground) {
            z_2.z().z(new ForegroundListener(requestBody, dispatcher));
        }
    }

    @Override
    public void process(final dl postcard, final ChainCallback callback) {
        switch (mode) {
            case 0:
                // A null postcard or an unmatched request skips the copy, but the chain still
                // proceeds.
                if (postcard != null) {
                    DeepLinkRequest request = ModelRegistry.instance.findModel(postcard);
                    if (request != null) {
                        postcard.dl(request.extra);
                    }
                }
                callback.proceedNext();
                return;
            default: {
                // Wraps the chain callback with code 2; both paths below receive this wrapper
                // rather than the raw callback.
                final MultiAdListener dialogCallback = new MultiAdListener(2, callback);
                DeepLinkRequest request = ModelRegistry.instance.findModel(postcard);

                if (request != null && com.bumptech.glide.CommonKeyHolder.isAppLinkOptDialogOn(request)) {
                    final Intent intent = TTDelegateActivity.a();
                    // The new-task flag is needed to start an
                    // activity from a non-activity context.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.putExtra("type", 9);
                    TTDelegateActivity.d_3 = new MultiTypeHolder(this,
                            postcard, dialogCallback);

                    // The activity starts only when an app context is available.
                    if (AppContextProvider.getContext() != null) {
                        AppContextProvider.getContext().startActivity(intent);
                    }
                } else {
                    optimiseAppInstall(postcard, dialogCallback);
                }
                return;
            }
        }
    }
}

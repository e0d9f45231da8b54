// Stand-in for the CSJ GroMore MediationExpressRenderListener (com.bytedance.sdk.openadsdk.mediation.ad): render,
// show and click callbacks of an express feed ad.
package com.bytedance.sdk.openadsdk.mediation.ad;

import android.view.View;

public interface MediationExpressRenderListener {
    void onRenderFail(View view, String msg, int code);

    void onAdClick();

    void onAdShow();

    void onRenderSuccess(View view, float width, float height, boolean isExpress);
}

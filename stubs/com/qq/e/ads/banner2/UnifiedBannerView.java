// Stand-in for Tencent GDT's UnifiedBannerView (com.qq.e.ads.banner2): the view of a banner ad and its bid price.
package com.qq.e.ads.banner2;

import android.content.Context;
import android.widget.FrameLayout;

public class UnifiedBannerView extends FrameLayout {
    /**
     * Never set here, so getECPM always answers -1, unlike GDT's loaded ads.
     */
    private int ecpm = -1;
    private int ecpmLevel;

    public UnifiedBannerView(Context context) {
        super(context);
    }

    /** The bid price in cents; -1 when the ad carries none. */
    public int getECPM() {
        return ecpm;
    }

    public int getECPMLevel() {
        return ecpmLevel;
    }
}

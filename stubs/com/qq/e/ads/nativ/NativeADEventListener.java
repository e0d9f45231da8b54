// Stand-in for Tencent GDT's NativeADEventListener (com.qq.e.ads.nativ): exposure and click events of a native ad.
package com.qq.e.ads.nativ;

import com.qq.e.comm.util.AdError;

public interface NativeADEventListener {
    void onADExposed();

    void onADClicked();

    void onADError(AdError error);

    void onADStatusChanged();
}

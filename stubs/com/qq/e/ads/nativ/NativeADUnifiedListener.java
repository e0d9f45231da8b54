// Stand-in for Tencent GDT's NativeADUnifiedListener (com.qq.e.ads.nativ): the load result of unified native ads.
package com.qq.e.ads.nativ;

import com.qq.e.comm.util.AdError;

import java.util.List;

public interface NativeADUnifiedListener {
    void onADLoaded(List<NativeUnifiedADData> ads);

    void onNoAD(AdError error);
}

// Stand-in for Tencent GDT's NativeADMediaListener (com.qq.e.ads.nativ): video events of a native ad. The GDT SDK is
// not on Maven Central; with the stand-in no GDT ad is ever loaded, so nothing calls these.
package com.qq.e.ads.nativ;

import com.qq.e.comm.util.AdError;

public interface NativeADMediaListener {
    void onVideoInit();

    void onVideoLoading();

    void onVideoReady();

    void onVideoLoaded(int videoDuration);

    void onVideoStart();

    void onVideoPause();

    void onVideoResume();

    void onVideoCompleted();

    void onVideoError(AdError error);

    void onVideoStop();

    void onVideoClicked();
}

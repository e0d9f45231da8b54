// Stand-in for the CSJ GroMore GDT adapter's native ad: one loaded GDT ad, whether it was shown, and the listener its
// events go through.
package ads;

import com.qq.e.ads.nativ.NativeUnifiedADData;

import loader.NativeAdCallback;

public class NativeAd {
    public boolean shown;
    public NativeAdCallback callback;
    public NativeUnifiedADData adData;
}

// Stand-in for the CSJ GroMore GDT adapter's feed ad: one loaded GDT ad, whether it was shown, and the listener its
// events go through.
package ads;

import com.qq.e.ads.nativ.NativeUnifiedADData;

import download.FeedAdCallback;

public class FeedAd {
    public boolean shown;
    public FeedAdCallback callback;
    public NativeUnifiedADData adData;
}

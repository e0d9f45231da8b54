// Stand-in for the CSJ GroMore GDT adapter's banner loader: the view being loaded, the ad made from it and the
// mediation callback that hears the load result. With the stand-ins no GDT ad loads.
package gdt;

import android.util.SparseArray;

import com.qq.e.ads.banner2.UnifiedBannerView;
import com.qq.e.comm.util.AdError;

import java.util.function.Function;

public class BannerLoader {
    public UnifiedBannerView bannerView;
    public BannerAd bannerAd;
    public Function<SparseArray<Object>, Object> callback;

    /** Sends the load failure (event 60001, the error under key 50006) to the loader's callback. */
    public static void notifyLoadFailed(BannerLoader loader, AdError error) {
        SparseArray<Object> array = new SparseArray<>();
        array.put(-99999987, 60001);
        array.put(-99999985, null);
        array.put(50006, new AdErrorWrapper(error));
        loader.callback.apply(array);
    }
}

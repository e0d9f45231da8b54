// Stand-in for the CSJ GroMore GDT adapter's banner ad: the loaded banner view and the mediation callback that its
// events go to.
package gdt;

import android.util.SparseArray;

import com.qq.e.ads.banner2.UnifiedBannerView;

import java.util.function.Function;

public class BannerAd {
    public UnifiedBannerView bannerView;
    public Function<SparseArray<Object>, Object> callback;
}

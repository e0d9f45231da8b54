// Stand-in for the CSJ GroMore GDT adapter's reward video loader: the mediation callback that hears the load result
// and the reward ad made once the video loads. With the stand-ins no GDT ad loads.
package gdt;

import android.util.SparseArray;

import java.util.function.Function;

public class RewardVideoLoader {
    public Function<SparseArray<Object>, Object> callback;
    public RewardAd rewardAd;

    /** Makes the reward ad that the load result carries (key 50005). */
    public void createAd() {
        rewardAd = new RewardAd();
    }
}

// Stand-in for the CSJ GroMore GDT adapter's banner bridge: the GDT banner view, the slot it loads for, whether the
// result was reported yet, and the price it bids with.
package mediation;

import com.bytedance.msdk.adapter.gdt.base.proto.MediationBaseAdBridge;
import com.qq.e.ads.banner2.UnifiedBannerView;

public class BannerAdBridge extends MediationBaseAdBridge {
    public UnifiedBannerView bannerView;
    public MediationAdSlotHolder loader = new MediationAdSlotHolder();
    public boolean resultNotified;
    public double cpm;
    public int cpmLevel;

    public void setCpm(double cpm) {
        this.cpm = cpm;
    }

    public void setCpmLevel(int level) {
        this.cpmLevel = level;
    }
}

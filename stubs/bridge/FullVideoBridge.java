// Stand-in for the CSJ GroMore GDT adapter's full-screen video bridge: the reward it grants.
package bridge;

import com.bytedance.msdk.adapter.gdt.base.proto.MediationBaseAdBridge;

public class FullVideoBridge extends MediationBaseAdBridge {
    public int rewardAmount;
    public String rewardName = "";

    @Override
    public int getRewardAmount() {
        return rewardAmount;
    }

    @Override
    public String getRewardName() {
        return rewardName;
    }
}

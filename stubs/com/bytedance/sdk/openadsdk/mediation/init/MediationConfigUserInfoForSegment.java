// Stand-in for the CSJ GroMore MediationConfigUserInfoForSegment (com.bytedance.sdk.openadsdk.mediation.init): the
// user segment (here the channel) traffic is grouped by.
package com.bytedance.sdk.openadsdk.mediation.init;

public class MediationConfigUserInfoForSegment {
    private String channel;

    public String getChannel() {
        return channel;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }
}

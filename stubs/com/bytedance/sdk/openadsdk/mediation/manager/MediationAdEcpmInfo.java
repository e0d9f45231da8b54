// Stand-in for the CSJ GroMore MediationAdEcpmInfo (com.bytedance.sdk.openadsdk.mediation.manager): the price data
// of a shown ad. The placeholder ads of the stand-in carry none (getShowEcpm() answers null).
package com.bytedance.sdk.openadsdk.mediation.manager;

import java.util.Map;

public class MediationAdEcpmInfo {
    private String ecpm;
    private String sdkName;
    private String customSdkName;
    private String slotId;
    private int reqBiddingType;
    private String errorMsg;
    private String requestId;
    private String ritType;
    private String abTestId;
    private String scenarioId;
    private String segmentId;
    private String channel;
    private String subChannel;
    private Map<String, String> customData;

    public String getEcpm() {
        return ecpm;
    }

    public String getSdkName() {
        return sdkName;
    }

    public String getCustomSdkName() {
        return customSdkName;
    }

    public String getSlotId() {
        return slotId;
    }

    public int getReqBiddingType() {
        return reqBiddingType;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    public String getRequestId() {
        return requestId;
    }

    public String getRitType() {
        return ritType;
    }

    public String getAbTestId() {
        return abTestId;
    }

    public String getScenarioId() {
        return scenarioId;
    }

    public String getSegmentId() {
        return segmentId;
    }

    public String getChannel() {
        return channel;
    }

    public String getSubChannel() {
        return subChannel;
    }

    public Map<String, String> getCustomData() {
        return customData;
    }
}

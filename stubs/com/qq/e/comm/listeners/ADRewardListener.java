// Stand-in for Tencent GDT's ADRewardListener (com.qq.e.comm.listeners): the reward event of a reward ad.
package com.qq.e.comm.listeners;

import java.util.Map;

public interface ADRewardListener {
    void onReward(Map<String, Object> map);
}

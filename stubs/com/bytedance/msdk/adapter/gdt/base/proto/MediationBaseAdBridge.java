// Stand-in for the CSJ GroMore GDT adapter's MediationBaseAdBridge (com.bytedance.msdk.adapter.gdt.base.proto): an
// adapter-side ad that reports its events to the mediation layer through mGMAd. With the stand-ins no GDT ad loads.
package com.bytedance.msdk.adapter.gdt.base.proto;

import android.util.SparseArray;

import java.util.function.Function;

public abstract class MediationBaseAdBridge {
    /** Receives the adapter's events: key -99999987 holds the event code, the other keys its data. */
    public Function<SparseArray<Object>, Object> mGMAd;

    /** The reward a reward or full-screen video ad grants; none by default. */
    public int getRewardAmount() {
        return 0;
    }

    public String getRewardName() {
        return "";
    }
}

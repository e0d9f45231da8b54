// Stand-in for the CSJ GroMore GDT adapter's native bridge: tells the mediation layer that the ad was clicked (event
// 1009) or shown (event 1008).
package bridge;

import android.util.SparseArray;

import com.bytedance.msdk.adapter.gdt.base.proto.MediationBaseAdBridge;

public class NativeAdBridge extends MediationBaseAdBridge {
    public void notifyOnClickAd() {
        send(1009);
    }

    public void notifyOnShowAd() {
        send(1008);
    }

    private void send(int code) {
        if (mGMAd != null) {
            SparseArray<Object> array = new SparseArray<>();
            array.put(-99999987, code);
            array.put(-99999985, Void.class);
            mGMAd.apply(array);
        }
    }
}

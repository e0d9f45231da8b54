// Stand-in for the CSJ GroMore mediation's adapter loader: how the adapter bids and where it reports its load result.
// The stand-in keeps the last result.
package mediation;

import android.util.SparseArray;

import com.bytedance.msdk.adapter.gdt.base.proto.MediationBaseAdBridge;

import java.util.function.Function;

public class MediationAdLoader {
    public boolean clientBidding;
    public boolean multiBidding;
    public MediationBaseAdBridge loadedAd;
    public int errorCode;
    public String errorMessage;

    public boolean isClientBidding() {
        return clientBidding;
    }

    public boolean isMultiBidding() {
        return multiBidding;
    }

    public void notifyAdSuccess(MediationBaseAdBridge ad, Function<SparseArray<Object>, Object> gmAd) {
        loadedAd = ad;
    }

    public void notifyAdFailed(int code, String message) {
        errorCode = code;
        errorMessage = message;
    }
}

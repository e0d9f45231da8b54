package app.gdt;

import com.qq.e.comm.util.AdError;

/** A GDT error handed to the mediation bridge (key 50006) instead of the SDK's own AdError. */
public class GdtAdError {
    public final int code;
    public final String message;

    public GdtAdError(AdError error) {
        this.code = error != null ? error.getErrorCode() : 0;
        this.message = error != null ? error.getErrorMsg() : null;
    }
}

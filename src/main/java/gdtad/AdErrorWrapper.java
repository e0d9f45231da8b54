package gdtad;

import com.qq.e.comm.util.AdError;

/** A GDT error as the mediation layer receives it (key 50006): code and message of the SDK's AdError. */
public class AdErrorWrapper {
    public final int code;
    public final String message;

    public AdErrorWrapper(AdError error) {
        this.code = error != null ? error.getErrorCode() : 0;
        this.message = error != null ? error.getErrorMsg() : null;
    }
}

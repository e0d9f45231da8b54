// Stand-in for the CSJ GroMore GDT adapter's error wrapper: a GDT AdError as the mediation layer reads it (sent
// under key 50006).
package gdt;

import com.qq.e.comm.util.AdError;

public class AdErrorWrapper {
    public final AdError adError;

    public AdErrorWrapper(AdError adError) {
        this.adError = adError;
    }
}

// Stand-in for the CSJ GroMore GDT adapter's error wrapper as its native and interstitial loaders name it; the same
// as gdt.AdErrorWrapper.
package ads;

import com.qq.e.comm.util.AdError;

public class AdErrorWrapper extends gdt.AdErrorWrapper {
    public AdErrorWrapper(AdError adError) {
        super(adError);
    }
}

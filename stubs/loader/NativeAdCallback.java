// Stand-in for the CSJ GroMore GDT adapter's native-ad event listener: kind picks the adapter it serves and ad is the
// ad whose events it hears.
package loader;

public class NativeAdCallback {
    public final int kind;
    public final Object ad;

    public NativeAdCallback(int kind, Object ad) {
        this.kind = kind;
        this.ad = ad;
    }
}

// Stand-in for the CSJ GroMore GDT adapter's feed-ad event listener: kind picks the adapter it serves and ad is the ad
// whose events it hears.
package download;

public class FeedAdCallback {
    public final int kind;
    public final Object ad;

    public FeedAdCallback(int kind, Object ad) {
        this.kind = kind;
        this.ad = ad;
    }
}

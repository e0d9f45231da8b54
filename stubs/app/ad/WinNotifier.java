// Stand-in for the CSJ GroMore adapter's win notice: the bid ad that won and the price it won at.
package app.ad;

import com.qq.e.comm.pi.IBidding;

public class WinNotifier {
    public final IBidding ad;
    private final double cpm;

    public WinNotifier(IBidding ad, double cpm) {
        this.ad = ad;
        this.cpm = cpm;
    }

    public double getCpm() {
        return cpm;
    }
}

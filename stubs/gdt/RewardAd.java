// Stand-in for the CSJ GroMore GDT adapter's reward ad: the mediation callback that its show events go to.
package gdt;

import android.util.SparseArray;

import java.util.function.Function;

public class RewardAd {
    public Function<SparseArray<Object>, Object> callback;
}

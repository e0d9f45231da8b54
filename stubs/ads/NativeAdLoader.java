// Stand-in for the CSJ GroMore GDT adapter's native loader: the mediation callback that hears the load result.
package ads;

import android.util.SparseArray;

import java.util.function.Function;

public class NativeAdLoader {
    public Function<SparseArray<Object>, Object> listener;
}

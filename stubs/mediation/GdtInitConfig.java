// Stand-in for the CSJ GroMore GDT adapter's init config: the mediation callback that hears the init events.
package mediation;

import android.util.SparseArray;

import java.util.function.Function;

public class GdtInitConfig {
    public Function<SparseArray<Object>, Object> initCallback;
}

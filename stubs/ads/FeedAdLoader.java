// Stand-in for the CSJ GroMore GDT adapter's feed loader: the mediation callback that hears the load result.
package ads;

import android.util.SparseArray;

import com.qq.e.comm.util.AdError;

import java.util.function.Function;

public class FeedAdLoader {
    public Function<SparseArray<Object>, Object> listener;

    /** Sends the load failure (event 60001, the error under key 50006) to the loader's listener, if any. */
    public static void notifyLoadFailed(FeedAdLoader loader, AdError error) {
        if (loader.listener == null) {
            return;
        }
        SparseArray<Object> array = new SparseArray<>();
        array.put(-99999987, 60001);
        array.put(-99999985, null);
        array.put(50006, new AdErrorWrapper(error));
        loader.listener.apply(array);
    }
}

/*
 * AsyncTaskLoader that remembers the last delivered result and hands it straight back when loading
 * starts again, starting a background load only when nothing is cached. Stopping cancels a running
 * load, and resetting also drops the cache.
 */
package content.loader;

import android.content.AsyncTaskLoader;
import android.content.Context;

public abstract class CachedResultLoader<T> extends AsyncTaskLoader<T> {
    public T result;

    @Override
    public final void deliverResult(T data) {
        // A result that arrives after a reset is discarded rather than cached.
        if (isReset()) {
            return;
        }
        result = data;
        super.deliverResult(data);
    }

    @Override
    public final void onReset() {
        super.onReset();
        onStopLoading();
        result = null;
    }

    @Override
    public final void onStartLoading() {
        super.onStartLoading();
        T cached = result;
        if (cached != null) {
            deliverResult(cached);
        } else {
            if ((takeContentChanged()) || (result == null)) {
                forceLoad();
            }
        }
    }

    @Override
    public final void onStopLoading() {
        super.onStopLoading();
        cancelLoad();
    }

    public CachedResultLoader(Context context) {
        super(context);

    }
}

/*
 * Caches the last delivered result so that a restart delivers it again at once. A fresh load runs
 * only before the first result or after a content change. Reset clears the cache.
 */
package yyzd.musicplayer.misc.asynctask

import android.content.Context
import androidx.loader.content.AsyncTaskLoader

/** An AsyncTaskLoader that keeps its last result and delivers it again without reloading. */
abstract class WrappedAsyncTaskLoader(context: Context) : AsyncTaskLoader<Any?>(context) {
    private var result: Any? = null
    private var loaded = false

    override fun deliverResult(data: Any?) {
        // Results that arrive after reset are dropped and not cached.
        if (!isReset) {
            result = data
            loaded = true
            super.deliverResult(data)
        }
    }

    override fun onStartLoading() {
        if (loaded) deliverResult(result)
        if (takeContentChanged() || !loaded) forceLoad()
    }

    override fun onStopLoading() {
        cancelLoad()
    }

    override fun onReset() {
        super.onReset()
        onStopLoading()
        result = null
        loaded = false
    }
}

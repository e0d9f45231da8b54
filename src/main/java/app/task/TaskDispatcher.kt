package app.task

import app.callback2.ResourceCloser
import dialog.DeleteTaskClickListener

import android.os.Process

import yyzd.musicplayer.lyric.LrcView

/**
 * Runnable that performs the action selected by [type] on [payload].
 */
class TaskDispatcher(@JvmField val type: Int, @JvmField val payload: Any) : Runnable {

    /**
     * Each type needs a payload of the matching class, or the cast throws ClassCastException. Other
     * types do nothing.
     */
    override fun run() {
        when (type) {
            4 -> handleDeleteTask(payload as DeleteTaskClickListener)
            8 -> handleRunnableWithPriority(payload as Runnable)
            22 -> handleLrcViewUnlock(payload as LrcView)
            23 -> handleWebViewPause(payload as ResourceCloser)
        }
    }

    private fun handleDeleteTask(listener: DeleteTaskClickListener) {
        com.ss.android.socialbase.downloader.downloader.e.g(listener.activity).dl(listener.task.getDownloadId())
    }

    private fun handleRunnableWithPriority(runnable: Runnable) {
        // 10 is Android's background priority. It stays on this thread after the runnable returns.
        Process.setThreadPriority(10)
        runnable.run()
    }

    private fun handleLrcViewUnlock(lrcView: LrcView) {
        lrcView.callback
    }

    private fun handleWebViewPause(closer: ResourceCloser) = closer.close()
}

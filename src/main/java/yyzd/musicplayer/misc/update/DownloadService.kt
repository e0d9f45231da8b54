/*
 * Handles one update download per start request. It picks the release's first .apk asset, streams
 * it to disk on a plain thread, and posts back to the main thread to launch the installer and to
 * stop. Every start ends in stopSelf(startId), whether the URL was missing, the download failed or
 * it succeeded. Because of that, an earlier start finishing does not cut off a later one.
 */
package yyzd.musicplayer.misc.update

import android.app.Service
import android.content.Intent
import android.os.Handler
import android.os.IBinder
import android.os.Looper
import androidx.core.content.FileProvider
import java.io.File
import logging.AppLogger
import okhttp3.OkHttpClient
import okhttp3.Request
import yyzd.musicplayer.R
import yyzd.musicplayer.bean.github.Release
import yyzd.musicplayer.util.ToastUtils

/**
 * Downloads the APK of the release in extra "update_info" into the app's files ("update/") off
 * the main thread, then opens the system installer on it and stops.
 */
class DownloadService : Service() {

    /**
     * The worker thread sends its toasts, startActivity and stopSelf through this main-thread
     * handler.
     */
    private val main = Handler(Looper.getMainLooper())

    override fun onBind(intent: Intent?): IBinder? = null

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        val release = intent?.getSerializableExtra("update_info") as Release?
        val asset = release?.assets?.firstOrNull { it.name.orEmpty().endsWith(".apk") }
        val url = asset?.browser_download_url
        if (url == null) {
            ToastUtils.show(this, getString(R.string.update_download_failed, release?.name.orEmpty()))
            stopSelf(startId)
            return START_NOT_STICKY
        }
        ToastUtils.show(this, R.string.update_downloading)
        Thread {
            try {
                // The folder is in external app storage when that is available, otherwise in
                // internal files. mkdirs does nothing when the folder already exists.
                val dir = File(getExternalFilesDir(null) ?: filesDir, "update").apply { mkdirs() }
                // A file with the same name is overwritten.
                val file = File(dir, asset.name!!)
                OkHttpClient().newCall(Request.Builder().url(url).build()).execute().use { reply ->
                    if (!reply.isSuccessful) throw java.io.IOException("HTTP " + reply.code)
                    file.outputStream().use { reply.body!!.byteStream().copyTo(it) }
                }
                main.post { install(file) }
            } catch (e: Exception) {
                AppLogger.logThrowable(e)
                main.post { ToastUtils.show(this, getString(R.string.update_download_failed, e.toString())) }
            } finally {
                // This is posted after the install or the error toast, so stopping runs last in
                // the main queue.
                main.post { stopSelf(startId) }
            }
        }.start()
        // Not sticky, so the service is not restarted if the process dies during the download.
        return START_NOT_STICKY
    }

    private fun install(file: File) {
        // The installer gets a content URI with read permission. getUriForFile needs a
        // FileProvider declared under this authority.
        val uri = FileProvider.getUriForFile(this, "$packageName.fileprovider", file)
        val intent = Intent(Intent.ACTION_VIEW)
            .setDataAndType(uri, "application/vnd.android.package-archive")
            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_GRANT_READ_URI_PERMISSION)
        try {
            startActivity(intent)
        } catch (e: android.content.ActivityNotFoundException) {
            AppLogger.logThrowable(e)
        }
    }
}

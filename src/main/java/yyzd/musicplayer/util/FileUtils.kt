/*
 * Stateless helpers for the player: sharing a file through a FileProvider, deleting files or
 * directory trees, summing directory sizes, formatting track times, hashing keys, checking
 * foreground state, choosing list titles, naming audio formats, and sending or unregistering
 * broadcasts. Each helper stands alone, except that deleteRecursively routes every removal through
 * deleteFileSafely. Several helpers read the shared AppContext instead of taking a Context.
 */
package yyzd.musicplayer.util

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.widget.Toast
import androidx.core.content.FileProvider
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import app.activity.ActivityTracker
import app.core.AppContext
import logging.AppLogger
import yyzd.musicplayer.R
import java.io.File
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException

object FileUtils {

    @JvmStatic
    fun createShareIntent(
        context: Context,
        file: File
    ): Intent {
        return try {
            // getUriForFile throws IllegalArgumentException for a file outside the paths
            // configured for the "<package>.fileprovider" authority. The catch then shows a toast
            // and returns a bare Intent with no action, type or stream.
            val uri = FileProvider.getUriForFile(
                context,
                context.packageName + ".fileprovider",
                file
            )
            Intent()
                .setAction(Intent.ACTION_SEND)
                .putExtra(Intent.EXTRA_STREAM, uri)
                .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                .setType("image/*")
        } catch (e: IllegalArgumentException) {
            e.printStackTrace()
            Toast.makeText(context, context.getString(R.string.share_failed), Toast.LENGTH_SHORT)
                .show()
            Intent()
        }
    }

    @JvmStatic
    fun deleteFileSafely(file: File?) {
        if (file != null) {
            val dir = file.parent ?: return
            // The file is first renamed to a sibling named after the current milliseconds, so the
            // original name disappears before the delete runs. If the rename fails, nothing is
            // deleted and no error is reported. A file with no parent path is left alone.
            val newPath = dir + File.separator + System.currentTimeMillis()
            val newFile = File(newPath)
            val result: Boolean = file.renameTo(newFile)
            if (result) {
                newFile.delete()
            }
        }
    }

    @JvmStatic
    fun deleteRecursively(file: File?) {
        if (file != null) {
            if (file.isFile) {
                deleteFileSafely(file)
            } else if (file.isDirectory) {
                val childFiles = file.listFiles()
                // Empty or unlistable directories are removed directly. Otherwise all children go
                // first, because a directory is only removed when it is empty.
                if (childFiles == null || childFiles.isEmpty()) {
                    deleteFileSafely(file)
                    return
                }
                for (childFile in childFiles) {
                    deleteRecursively(childFile)
                }
                deleteFileSafely(file)
            }
        }
    }

    /**
     * 计算目录大小
     */
    @JvmStatic
    fun getDirectorySize(dir: File?): Long {
        var size: Long = 0
        try {
            if (dir != null) {
                val files = dir.listFiles()
                if (files != null) {
                    for (file in files) {
                        // Subdirectories are summed recursively. Any exception is caught and the
                        // partial total gathered so far is returned.
                        size += if (file.isDirectory) {
                            getDirectorySize(file)
                        } else {
                            file.length()
                        }
                    }
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return size
    }


    @JvmStatic
    fun formatDuration(l: Long): String {
        val i = l.toInt()
        // Minutes are not wrapped into hours. For example, 125000 ms gives minute 2 and second 5,
        // shown as "02:05", and 754000 ms gives "12:34".
        val intMinute = i / 1000 / 60
        val intSec = (l / 1000).toInt() % 60
        return if (intMinute < 10) {
            if (intSec < 10) "${"0$intMinute"}:${"0$intSec"}"
            else "${"0$intMinute"}:$intSec"
        } else {
            if (intSec < 10) "$intMinute:${"0$intSec"}"
            else "$intMinute:$intSec"
        }
    }


    @JvmStatic
    fun md5(key: String): String {
        return try {
            val instance: MessageDigest = MessageDigest.getInstance("MD5")
            instance.update(key.toByteArray())
            val digest: ByteArray = instance.digest()
            val sb: StringBuilder = StringBuilder()
            for (b in digest) {
                // Masking with 0xFF turns each signed byte into 0..255. Single-digit values get a
                // leading zero, so the result is always 32 hex characters.
                val hex: String = Integer.toHexString(b.toInt() and 0xFF)
                if (hex.length == 1) {
                    sb.append('0')
                }
                sb.append(hex)
            }
            sb.toString()
        } catch (e: NoSuchAlgorithmException) {
            // If MD5 is unavailable, the decimal String hashCode is returned instead, which is a
            // different format from the hex digest.
            key.hashCode().toString()
        }
    }


    @JvmStatic
    fun isAppOnForeground(): Boolean {
        try {

            val app: android.content.Context = AppContext.getContext()
            val activityManager =
                app.getSystemService(Context.ACTIVITY_SERVICE) as android.app.ActivityManager?
                    ?: return false

            val packageName: String = app.packageName
            val appProcesses =
                activityManager.runningAppProcesses ?: return false
            for (appProcess in appProcesses) {
                val processName: String? = appProcess.processName
                // The name of the process that this object is associated with.
                if (processName == packageName && appProcess.importance == android.app.ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                    return true
                }
            }
            return false
        } catch (ex: Exception) {
            AppLogger.info("isAppOnForeground(), ex: ${ex.message}")
            // On any failure, the answer falls back to whether ActivityTracker reports any started
            // activity.
            return ActivityTracker.startedCount > 0
        }
    }

    @JvmStatic
    fun getDisplayName(type: Int, title: String?): String {
        // Type 0 shows the title, falling back to the now-playing string. Type 3 strips the
        // extension, so "song.mp3" becomes "song", while ".hidden" stays whole because its dot is
        // at index 0. Type 1 falls back to recently-played, and every other type falls back to
        // playlist.
        return when (type) {
            0 -> {
                if (title.isNullOrEmpty())
                    AppContext.getContext().getString(R.string.nowplaying)
                else
                    title
            }
            3 -> {
                if (title.isNullOrEmpty()) {
                    AppContext.getContext().getString(R.string.nowplaying)
                } else if (title.lastIndexOf(".") > 0) {
                    // strip the extension
                    title.substring(0, title.lastIndexOf("."))
                } else {
                    title
                }
            }
            else -> {
                if (title.isNullOrEmpty()) {
                    if (type == 1)
                        AppContext.getContext().getString(R.string.recentlyplayed)
                    else
                        AppContext.getContext().getString(R.string.playlist)
                } else {
                    title
                }
            }
        }
    }

    /**
     * 发送本地广播
     */
    @JvmStatic
    fun sendLocalBroadcast(intent: Intent?) {
        val localBroadcastManager = LocalBroadcastManager.getInstance(AppContext.getContext())
        // A null intent throws NullPointerException here.
        localBroadcastManager.sendBroadcast(intent!!)
    }

    fun getType(mimeType: String): String {
        // Exact matches come first. Otherwise any MIME type containing "ape" maps to "ape",
        // "audio/ogg" becomes "ogg" through substring(6), and anything else is returned unchanged.
        return when(mimeType) {
            "audio/mpeg" -> "mp3"
            "audio/flac" -> "flac"
            "audio/mp4a-latm" -> "aac"
            else -> {
                try {
                    when {
                        mimeType.contains("ape") -> "ape"
                        mimeType.contains("audio/") -> mimeType.substring(6)
                        else -> mimeType
                    }
                } catch (e: Exception) {
                    mimeType
                }
            }
        }
    }

    fun unregisterReceiver(context: Context?, receiver: BroadcastReceiver?) {
        try {
            // A null context does nothing. Exceptions, such as Android's IllegalArgumentException
            // for a receiver that was never registered, are silently swallowed.
            context?.unregisterReceiver(receiver)
        } catch (e: Exception) {
        }
    }
}

/*
 * Each run builds a fresh JSON holding only notification_show_type, set from kind, and passes it
 * with the helper, download id and record to ProtocolAndCacheHelper.showDownloadNotification.
 */
package app.notification

import nativemodel.DeepLinkRequest
import app.media.net.ProtocolAndCacheHelper
import org.json.JSONObject

/**
 * Shows the download notification of one download after its delay; kind tells on which event it
 * was scheduled (0 start, 1 finish, 2 pause) and goes into the reported JSON.
 */
class NotificationShowTask(
    private val helper: ProtocolAndCacheHelper,
    private val downloadId: Int,
    private val request: DeepLinkRequest,
    private val kind: Int
) : Runnable {
    override fun run() {
        val result = JSONObject()
        result.put("notification_show_type", kind)
        ProtocolAndCacheHelper.showDownloadNotification(helper, downloadId, request, result)
    }
}

/*
 * Handles broadcasts in one of four ways, picked by kind. Kind 0 queues background tasks for
 * media-mounted and package added or replaced intents. Kind 1 runs a task once a check on the
 * application context passes, then unregisters the router's stored wifiReceiver. Kind 2 forwards
 * intents to an activity's Handler, and every other kind refreshes the next-song label.
 */
package app.receiver

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.text.TextUtils
import com.bytedance.sdk.component.utils.wp
import com.ss.android.socialbase.downloader.downloader.dl
import com.ss.android.socialbase.downloader.m.z_2
import com.ss.android.socialbase.downloader.pf.m_2
import router.DeepLinkRouter
import java.lang.ref.WeakReference
import java.util.concurrent.TimeUnit
import jobs.IntentTask
import tasks.ContextTask
import tasks.ReceiverTask
import app.player.PlayerHolder
import yyzd.musicplayer.ui.activity.PlayerActivity
import yyzd.musicplayer.ui.activity.base.BaseMusicActivity
import yyzd.musicplayer.R

class AppBroadcastReceiver(
    val kind: Int,
    var target: Any?
) :
    BroadcastReceiver() {
    /**
     * The no-argument form gives kind 0 with no target, the shape a receiver instantiated by the
     * system needs.
     */
    constructor() : this(0, null)

    /**
     * Holding the activity through a WeakReference lets it be collected while the receiver is
     * still registered; onReceive then does nothing.
     */
    constructor(baseMusicActivity: BaseMusicActivity) : this(
        2,
        WeakReference(baseMusicActivity)
    )

    override fun onReceive(context: Context?, intent: Intent?) {
        when (kind) {
            0 -> {
                if (context != null && intent != null) {
                    val action = intent.action
                    if (!TextUtils.isEmpty(action)) {
                        // Media-mounted intents take the else branch below. Package added or
                        // replaced intents run an IntentTask right away, and any other action is
                        // ignored.
                        if (action != "android.intent.action.MEDIA_MOUNTED") {
                            if (action == "android.intent.action.PACKAGE_ADDED" || action == "android.intent.action.PACKAGE_REPLACED") {
                                dl.kb().execute(IntentTask(this, intent, context, 1))
                            }
                        } else {
                            if (z_2.z()) {
                                z_2.z("a", "Received broadcast intent for android.intent.action.MEDIA_MOUNTED")
                            }
                            if (dl.mc()) {
                                // The task is scheduled 2000 ms later, and only when dl.mc()
                                // returns true.
                                dl.z(ContextTask(2, context, action, false), 2000L, TimeUnit.MILLISECONDS)
                            }
                        }
                    }
                }
            }

            1 -> {
                val deepLinkRouter = target as DeepLinkRouter
                val applicationContext = context!!.applicationContext
                if (m_2.g(applicationContext)) {
                    z_2.g("LaunchResume", "onReceive : wifi connected !!!")
                    dl.kb().execute(ReceiverTask(2, this, applicationContext))
                    // unregisterReceiver throws if the receiver is not registered. The error goes
                    // to wp.z, and the field is cleared either way.
                    try {
                        applicationContext.unregisterReceiver(deepLinkRouter.wifiReceiver as AppBroadcastReceiver?)
                    } catch (e: Throwable) {
                        wp.z(e)
                    }
                    deepLinkRouter.wifiReceiver = null
                }
            }

            2 -> {
                val baseMusicActivity = (target as WeakReference<*>).get() as BaseMusicActivity?
                if (baseMusicActivity != null) {
                    val handler = baseMusicActivity.messageHandler
                    if (handler != null) {
                        val action = intent!!.action
                        // The message's what is the action's hashCode, or 0 for a null action, so
                        // removeMessages drops pending messages with the same what. Example: two
                        // intents with one action 20 ms apart leave one message, delivered 50 ms
                        // after the second with its extras.
                        val obtainMessage = handler.obtainMessage(action?.hashCode() ?: 0)
                        obtainMessage.obj = action
                        obtainMessage.data = intent.extras
                        // Drop a pending message for the same action so bursts are coalesced
                        handler.removeMessages(obtainMessage.what)
                        handler.sendMessageDelayed(obtainMessage, 50)
                    }
                }
            }

            else -> {
                val playerActivity = target as PlayerActivity
                playerActivity.binding.header.nextSongText.text = playerActivity.getString(
                    R.string.next_song,
                    PlayerHolder.getNextSong().title
                )
            }
        }
    }
}

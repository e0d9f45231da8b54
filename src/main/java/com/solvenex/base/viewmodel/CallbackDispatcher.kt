/*
 * Provides one success callback whose behaviour is chosen by mode, with its three constructor
 * values reused differently in each branch. Mode 0 handles a fetched AdConfigBean: it passes the
 * bean to the CloudConfigHandler held in owner, stores the elapsed milliseconds in payload and
 * tracks CONFIG_GET_SUC. Mode 1 dismisses a dialog and shows a share error toast. Any other mode
 * creates a playlist for the listener's song when the argument is true. Each branch casts the
 * untyped fields to what it expects, so a value of the wrong type throws ClassCastException.
 */
package com.solvenex.base.viewmodel

import android.content.Context
import android.util.Log
import app.common.BaseUtils
import app.media.net.ProtocolAndCacheHelper
import app.util.FileUtils
import com.afollestad.materialdialogs.MaterialDialog
import com.solvenex.base.beans.AdConfigBean
import com.solvenex.base.device.CloudConfigHandler
import yyzd.musicplayer.R
import yyzd.musicplayer.misc.menu.ActionConsumer
import yyzd.musicplayer.misc.menu.ActivityAction
import yyzd.musicplayer.misc.menu.SongPopupListener
import yyzd.musicplayer.ui.activity.base.BaseActivity
import yyzd.musicplayer.util.ToastUtils
import java.io.Serializable
import kotlin.jvm.internal.Ref

class CallbackDispatcher(
    private val owner: Any?,
    private val payload: Any?,
    private val extra: Serializable?,
    private val mode: Int
) : Function1<Any?, Unit> {

    override fun invoke(p0: Any?) {
        when (mode) {
            0 -> {
                val config = p0 as AdConfigBean

                val responseMsg = "getConfig response:$config"
                if (BaseUtils.debugEnabled) {
                    Log.d("CloudConfigViewModel", responseMsg)
                }

                (owner!! as CloudConfigHandler).invoke(true, config)


                // The payload reference receives the elapsed time measured from the start time
                // held in extra. For example, a start of 1000 and a clock reading of 1350 store
                // 350.
                payload!! as Ref.LongRef
                payload.element = System.currentTimeMillis() - (extra!! as Ref.LongRef).element

                BaseUtils.getInstance().tracker.trackEvent(
                    "CONFIG_GET_SUC",
                    "app",
                    mapOf(
                        "duration" to payload.element,
                        "blkt" to config.blkt,
                        "privacy_state" to if (ProtocolAndCacheHelper.readMmkvBoolean(
                                BaseUtils.prefsStore,
                                "sp_agree_privacy"
                            )
                        ) "1" else "0"
                    )
                )

            }

            1 -> {
                val dialog = owner as MaterialDialog
                val context = payload as Context
                val errorMsg = extra as String
                // The status code can be null and is passed as it is, together with the message,
                // as format arguments of share_error.
                val statusCode = p0 as Int?

                dialog.dismiss()
                ToastUtils.show(context, R.string.share_error, arrayOf(errorMsg, statusCode))
            }

            else -> {
                // The argument must be a non-null Boolean, and false skips the playlist work
                // entirely.
                val isPl = p0 as Boolean

                if (isPl) {
                    val listener = payload as SongPopupListener
                    val songId: Long = listener.song.id
                    // Only the first element of the Boolean array is read, as the play-afterwards
                    // flag.
                    val playAfterwards = (extra!! as Array<Boolean>)[0]
                    val activity = owner!! as BaseActivity
                    FileUtils.createPlaylistSingle(
                        songId,
                        listener.playlist,
                        activity,
                        playAfterwards,
                        listener.flag
                    )
                        .subscribe(ActionConsumer(11, ActivityAction(activity, 3)),
                            ActionConsumer(7, ActivityAction(activity, 4))
                        )
                }
            }
        }

    }

}

/*
 * Routes dialog, input, network, animation, content-commit and OAID callbacks through one class,
 * choosing behaviour by the interface method called and by the integer kind. The target object is
 * cast to whatever each callback needs, so kind and target must be paired correctly when the
 * dispatcher is built. Playlist creation runs through PlaylistRepository and RxHelper, and
 * preferences are written through CommonUtils or MMKV.
 */
package app.callbacks

import android.content.Context
import android.graphics.Canvas
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.util.Log
import android.view.View
import androidx.core.view.accessibility.AccessibilityViewCommand
import androidx.core.view.inputmethod.InputConnectionCompat
import androidx.core.view.inputmethod.InputContentInfoCompat
import app.bridge.CallbackBridge
import app.callback.CallbackHandler
import app.common.BaseUtils
import app.db.room.PlaylistRepository
import app.lyric.SwitchFunction
import app.model.ResultCallback
import app.util2.CommonUtils
import com.afollestad.materialdialogs.DialogAction
import com.afollestad.materialdialogs.MaterialDialog
import com.google.android.material.navigation.NavigationView
import com.tencent.mmkv.MMKV
import com.umeng.commonsdk.listener.OnGetOaidListener
import com.solvenex.base.helper.OaidHelper
import java.lang.ref.WeakReference
import okhttp3.Call
import okhttp3.EventListener
import com.bytedance.sdk.component.adexpress.dynamic.a.RxHelper
import yyzd.musicplayer.R
import yyzd.musicplayer.databinding.FragmentLrcBinding
import yyzd.musicplayer.misc.menu.ActionConsumer
import yyzd.musicplayer.ui.activity.PlayerActivity
import yyzd.musicplayer.ui.dialog.AddtoPlayListDialog
import yyzd.musicplayer.ui.dialog.AddToPlaylistCallback
import yyzd.musicplayer.ui.dialog.LyricPriorityDialog
import yyzd.musicplayer.ui.fragment.LyricFragment
import yyzd.musicplayer.misc.menu.PlaylistActionResult
import yyzd.musicplayer.ui.fragment.PlayListFragment
import yyzd.musicplayer.util.ToastUtils

/**
 * Each override casts target to a fixed type for its callback or kind; passing a target of another
 * type throws ClassCastException at callback time.
 */
class CallbackDispatcher(val kind: Int, val target: Any) : MaterialDialog.SingleButtonCallback, EventListener.Factory, Interpolator,
    InputConnectionCompat.OnCommitContentListener,
    OnGetOaidListener, MaterialDialog.ListCallback, MaterialDialog.InputCallback {


    /**
     * Positions 0, 1 and 2 give factors 1.0, 1.5 and 2.0; any other position keeps the initial 1f.
     * The binding is force-unwrapped, so this throws if the fragment's view is gone.
     */
    override fun onSelection(dialog: MaterialDialog, itemView: View?, position: Int, text: CharSequence) {
        val fragment: LyricFragment = this.target as LyricFragment
        var factor = 1f
        when (position) {
            0 -> factor = 1.0f
            1 -> factor = 1.5f
            2 -> factor = 2.0f
            else -> {}
        }

        (fragment.binding!! as FragmentLrcBinding).lrcView.setLrcScalingFactor(factor)
    }

    /**
     * Kind 10 validates a playback speed for PlayerActivity, kind 11 creates a playlist for
     * AddtoPlayListDialog, and any other kind creates one for PlayListFragment.
     */
    override fun onInput(dialog: MaterialDialog, input: CharSequence) {
        val activity = target
        when (kind) {
            10 -> {
                // Unparsable input leaves speed at 0.0, which then fails the range check. For
                // example, "abc" gives 0.0 < 0.5, so the invalid-speed toast is shown.
                var speed = 0.0f

                input.toString().let {
                    try {
                        speed = it.toFloat()
                    } catch (e: Exception) {

                    }
                }

                // The accepted range is 0.5 to 2.0 inclusive.
                if (speed > 2.0f || speed < 0.5f) {
                    ToastUtils.show(activity as PlayerActivity, activity.getString(R.string.invalid_speed))
                } else {
                    // The raw text is stored rather than the parsed float, so "1.50" is saved
                    // exactly as typed.
                    CommonUtils.putStringPref(activity as PlayerActivity, "Setting", "speed", input.toString())
                }
            }
            11 -> {


                // Only an empty string is rejected; a name made only of spaces passes through.
                if (TextUtils.isEmpty(input)) {
                    ToastUtils.show((activity as AddtoPlayListDialog).context, R.string.empty_name)
                } else {
                    // The insert result is chained into a further SwitchFunction step before
                    // anything subscribes.
                    val o = PlaylistRepository.getInstance().insertPlayList(input.toString()).flatMap(
                        SwitchFunction(
                            9,
                            AddToPlaylistCallback(activity as AddtoPlayListDialog, 2)
                        )
                    )

                    // The first consumer handles emitted results and the second handles errors
                    // from the chain.
                    RxHelper.ioToMain(o)
                        .subscribe(
                            ActionConsumer(
                                18,
                                CallbackHandler(
                                    12,
                                    activity,
                                    input
                                )
                            ),
                            ActionConsumer(
                                16,
                                AddToPlaylistCallback(activity, 0)
                            )
                        )

                }

            }
            else -> {
                if (TextUtils.isEmpty(input)) {
                    ToastUtils.show((activity as PlayListFragment).context, R.string.empty_name)
                } else {
                    // The success and error consumers both report to the same fragment, with
                    // PlaylistActionResult variants 1 and 2.
                    RxHelper.ioToMain(PlaylistRepository.getInstance().insertPlayList(input.toString()))
                        .subscribe(
                            ActionConsumer(23, PlaylistActionResult(activity as PlayListFragment, 1)),
                            ActionConsumer(24, PlaylistActionResult(activity as PlayListFragment, 2))
                        )
                }
            }
        }
    }

    /**
     * Every call gets the same listener instance.
     */
    override fun create(call: Call): EventListener {
        return target as EventListener
    }

    /**
     * Kind 0 records "ignore forever" for updates, kind 1 runs a stored lambda, and any other kind
     * dismisses a LyricPriorityDialog.
     */
    override fun onClick(dialog: MaterialDialog, action: DialogAction) {
        when (kind) {
            0 -> {
                // The context is held weakly; if it has been collected, no preference is written.
                val activityRef = (target as CallbackBridge).target as WeakReference<Context>
                val activity = activityRef.get()
                if (activity != null) {
                    CommonUtils.putBooleanPref(activity, "Update", "ignore_forever", true)

                }
            }
            1 -> {
                (target as () -> Unit).invoke()

            }
            else -> {
                (target as LyricPriorityDialog).dismiss()
            }
        }

    }

    override fun getInterpolation(value: Float): Float {
        return Easings.get(target as String, value)
    }


    override fun onCommitContent(info: InputContentInfoCompat, flags: Int, opts: Bundle?): Boolean {
        return CommitContent.receive(target as View, info, flags, opts)

    }

    /**
     * Stores the OAID, reports success, clears the helper's loading flag, then passes the value to
     * each registered listener in iteration order.
     */
    override fun onGetOaid(id: String?) {
        val msg: String = "load oaid success..>" + id
        if (BaseUtils.logEnabled)
            Log.d("OaidHelper", msg)
        // A null id is stored and delivered to listeners as an empty string.
        val oaid = id ?: ""
        MMKV.defaultMMKV().putString("sp_user_oaid", oaid)
        BaseUtils.getInstance().reporter.reportEvent("OAID_GET_SUC", "app", null)
        val h = this.target as OaidHelper
        //用户获取oaid 成功
        h.loading = false
        val iterator: Iterator<ResultCallback> = h.listeners.iterator()
        while (iterator.hasNext()) {
            iterator.next().onResult(oaid)
        }

    }




}

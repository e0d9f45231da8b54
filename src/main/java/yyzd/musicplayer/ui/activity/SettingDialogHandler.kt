/*
 * Handles the settings screen's dialog responses, and mode picks which setting an instance serves.
 * Button presses clear the blacklist (7), clear stored covers (9), answer the folder-access dialog
 * (10), or otherwise clear the cache. List selections handle playlist import, cover auto-download,
 * blacklist removal, notification color, language, headset auto-play, lock screen, export and scan
 * size. Some branches open another dialog whose callback is a new instance in a different mode, so
 * those mode numbers must match the branches that handle them.
 */
package yyzd.musicplayer.ui.activity

import android.content.ActivityNotFoundException
import android.content.Intent
import android.provider.MediaStore
import android.webkit.MimeTypeMap
import app.player.LocaleHelper
import app.util2.CommonUtils
import android.view.View
import com.afollestad.materialdialogs.DialogAction
import com.afollestad.materialdialogs.MaterialDialog
import io.reactivex.Completable
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers
import yyzd.musicplayer.R
import yyzd.musicplayer.util.MusicLibrary
import yyzd.musicplayer.util.ToastUtils
import java.util.LinkedHashSet

class SettingDialogHandler(val activity: SettingActivity, val mode: Int) : MaterialDialog.ListCallback,
    MaterialDialog.SingleButtonCallback {
    override fun onClick(dialog: MaterialDialog, which: DialogAction) {
        when (mode) {
            //BlackListDialog
            7 -> {
                // Saving an empty set clears every entry, and notifying the external audio URI
                // tells content observers on it to refresh.
                CommonUtils.putStringSet(activity, "blacklist", LinkedHashSet<String>())
                activity.contentResolver.notifyChange(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, null)
            }
            //clear AlbumCover
            9 -> {
                // Glide's clearMemory must run on the main thread, so it stays here, while
                // SettingCacheTask mode 1 is handed to an io thread.
                CommonUtils.clear(activity, "Cover")
                com.bumptech.glide.Glide.get(activity).clearMemory()
                Completable.fromAction(SettingCacheTask(activity, 1)).subscribeOn(Schedulers.io())
                    .subscribe()
                activity.coverSettingChanged = true
            }
            //SAFDialog
            10 -> when (which) {
                DialogAction.POSITIVE -> {
                    // Launch the file explorer
                    val i = Intent(Intent.ACTION_OPEN_DOCUMENT_TREE).apply {
                        addCategory(Intent.CATEGORY_DEFAULT)
                    }
                    // The chosen folder comes back to the activity's result handler with request
                    // code 260.
                    activity.startActivityForResult(i, 260)
                }
                DialogAction.NEGATIVE -> {
                }
                DialogAction.NEUTRAL -> com.bumptech.glide.AppHelpers.createDialog(activity).apply {
                    title(R.string.clear_blacklist_title)
                    content(R.string.clear_blacklist_content)
                    negativeText(R.string.action_cancel)
                    positiveText(R.string.action_confirm)
                    // The positive-button handler is built in mode 7, the blacklist-clearing branch
                    // above.
                    onPositive(SettingDialogHandler(activity, 7))
                    show()
                }
            }
            //clear cache
            else -> {
                com.bumptech.glide.Glide.get(activity).clearMemory()
                // Same split as mode 9: the memory cache is cleared on this thread and
                // SettingCacheTask mode 0 runs on an io thread.
                Completable.fromAction(SettingCacheTask(activity, 0)).subscribeOn(Schedulers.io())
                    .subscribe()
            }
        }
    }

    override fun onSelection(dialog: MaterialDialog, itemView: View?, which: Int, text: CharSequence?) {
        when (mode) {
            //manual Import
            0 -> {
                //m3u
                if (which == 0) {
                    // Several files may be picked. If no MIME type is known for "m3u", the type is
                    // null and no type filter is applied.
                    val i = Intent(Intent.ACTION_GET_CONTENT).apply {
                        putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true)
                        type = MimeTypeMap.getSingleton().getMimeTypeFromExtension("m3u")
                        addCategory(Intent.CATEGORY_OPENABLE)
                    }
                    try {
                        // The picked files come back with request code 258. When no app can handle
                        // the intent, a toast is shown instead of crashing.
                        activity.startActivityForResult(i, 258)
                    } catch (e: ActivityNotFoundException) {
                        ToastUtils.show(activity, activity.getString(R.string.no_app_handles_intent))
                    }
                } else {
                    // ManualImportCallable runs through RxHelper.ioToMain. Its result goes to
                    // SettingResultHandler mode 1 and an error to mode 2.
                    com.bytedance.sdk.component.adexpress.dynamic.a.RxHelper.ioToMain(Single.fromCallable(ManualImportCallable()))
                        .subscribe(ConsumerWrapper(7, SettingResultHandler(activity, 1)),
                            ConsumerWrapper(8, SettingResultHandler(activity, 2)))
                }
            }

            1 -> {
                // The chosen text, not its index, is shown and saved, so the stored value depends
                // on the strings of the current language.
                activity.binding.textView1.text = text
                // Once true the flag stays true, and it becomes true when the wifi or always
                // option is picked.
                activity.coverSettingChanged = activity.coverSettingChanged ||
                        ((activity.getString(R.string.auto_download_wifi) == text
                                || activity.getString(R.string.auto_download_always) == text)
                                && null != text)
                // Picking never offers to clear stored covers through a confirm dialog handled in
                // mode 9. The setting is saved whatever the answer.
                if (activity.getString(R.string.auto_download_never) == text!!) {
                    com.bumptech.glide.AppHelpers.createDialog(activity).apply {
                        title(R.string.clear_cover_title)
                        positiveText(R.string.action_confirm)
                        negativeText(R.string.action_cancel)
                        onPositive(SettingDialogHandler(activity, 9))
                        show()
                    }
                }
                CommonUtils.putString(
                    activity,
                    "Setting",
                    "auto_download_album_cover",
                    text.toString()
                )
            }

            // The entry is removed only on the positive button, by SettingConfirmCallback mode 2.
            2 -> com.bumptech.glide.AppHelpers.createDialog(activity).apply {
                title(R.string.remove_blacklist_title)
                content(activity.getString(R.string.remove_blacklist_content, text))
                onPositive(SettingConfirmCallback(activity, text, 2))
                positiveText(R.string.action_confirm)
                negativeText(R.string.action_cancel)
                show()
            }

            3 -> {
                //根据系统主色调设置通知栏背景色
                CommonUtils.putBoolean(activity, "Setting", "notify_system_color", which == 0)
            }

            //LanguageChoice
            4 -> {
                // The index is saved and applied, then MainActivity is started as a launcher entry
                // in a cleared new task, so earlier screens are finished and rebuilt under the new
                // locale.
                CommonUtils.putInt(activity, which, "Setting", "language")
                LocaleHelper.languageIndex = which
                LocaleHelper.applyLocale(activity)
                val j = Intent(activity, MainActivity::class.java)
                j.action = Intent.ACTION_MAIN
                j.addCategory(Intent.CATEGORY_LAUNCHER)
                j.flags = (Intent.FLAG_ACTIVITY_CLEAR_TASK
                        or Intent.FLAG_ACTIVITY_NEW_TASK)
                activity.startActivity(j)
            }

            //自动播放
            5 -> {
                CommonUtils.putInt(
                    activity,
                    which,
                    "Setting",
                    "auto_play_headset_plug_in"
                )
            }

            6 -> {
                // Index 0 selects the app's lock screen, 1 the system one, and anything else turns
                // it off, matching the label shown.
                CommonUtils.putInt(activity, which, "Setting", "lockScreen")
                activity.binding.textView9.setText(
                    when (which) {
                        0 -> R.string.lockscreen_app
                        1 -> R.string.lockscreen_system
                        else -> R.string.lockscreen_off
                    }
                )
            }

            //Export
            8 -> {
                // The name is kept on the activity for when the created document returns under
                // request code 259. The suggested file name adds ".m3u".
                activity.exportPlaylistName = text.toString()
                val i = Intent(Intent.ACTION_CREATE_DOCUMENT).apply {
                    type = MimeTypeMap.getSingleton().getMimeTypeFromExtension("m3u")
                    addCategory(Intent.CATEGORY_OPENABLE)
                    putExtra(Intent.EXTRA_TITLE, text.toString() + ".m3u")
                }
                try {
                    activity.startActivityForResult(i, 259)
                } catch (e: ActivityNotFoundException) {
                    ToastUtils.show(activity, activity.getString(R.string.no_app_handles_intent))
                }
            }

            //ScanSize
            else -> {
                // which indexes activity.scanSizes, so the list order must match that array:
                // picking index 1 saves and applies scanSizes[1], then notifies media observers.
                CommonUtils.putInt(activity, activity.scanSizes[which], "Setting", "scan_size")
                MusicLibrary.filterSize = activity.scanSizes[which]
                activity.contentResolver.notifyChange(
                    MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
                    null
                )
            }
        }
    }
}

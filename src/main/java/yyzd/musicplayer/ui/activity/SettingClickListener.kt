/*
 * Handles clicks on the settings screen: mode 0 serves the desktop lyric switch, and mode 1
 * dispatches on the clicked row's id. Most rows pass a numbered SwitchToggleAction to
 * activity.showAdThen, while a missing permission opens a PermissionDialog first. The library row
 * and the size row build their dialogs from stored settings.
 */
package yyzd.musicplayer.ui.activity

import android.view.View
import com.google.gson.Gson
import app.ads.AdHelper
import app.common.ThrottleHolder
import app.dialogs.FolderPicker
import app.player.EqualizerHelper
import app.util2.AppUtils
import app.util2.CommonUtils
import yyzd.musicplayer.R
import yyzd.musicplayer.bean.misc.Library
import yyzd.musicplayer.ui.dialog.FilterSizeDialog
import yyzd.musicplayer.ui.dialog.PermissionDialog
import yyzd.musicplayer.util.MusicLibrary
import yyzd.musicplayer.util.ToastUtils

class SettingClickListener(
    private val activity: PlayerSettingActivity,
    private val mode: Int // 0 for switch, 1 for clicks
) : View.OnClickListener {

    override fun onClick(v: View?) {
        if (mode == 0) { // Handles the floating lyric switch
            // Prompts only when the switch is currently unchecked and AdHelper reports no
            // permission; otherwise this click does nothing here.
            if (!activity.binding.sbDesktopLyric.checkedState && !AdHelper.getInstance().hasPermission(activity)) {
                PermissionDialog(activity, 1004, ResultListener(0, activity)).show()
            }
        } else { // Handles all other clicks
            when (v?.id) {
                R.id.rl_quality -> {
                    val oldLibConfigJson = CommonUtils.getStringPref(activity, "Setting", "", "library_category")
                    val oldLibraries = Gson().fromJson<List<Library>>(oldLibConfigJson, OldLibrariesTypeToken().type)
                    // Stops with a toast when nothing is stored or the stored list is empty.
                    if (oldLibraries.isNullOrEmpty()) {
                        ToastUtils.show(activity, activity.getString(R.string.no_extra_library))
                        return
                    }
                    // Preselected indices come from each library's order field, so each order is
                    // expected to be a valid index into libraryNames.
                    val checkedItems = oldLibraries.map { it.order }.toTypedArray()
                    val libraryNames = Library.getAllLibraryString(activity) ?: return
                    val builder = com.bumptech.glide.AppHelpers.createDialog(activity)
                    builder.title(R.string.show_options)
                    builder.positiveText(R.string.show_library)
                    builder.items(libraryNames)
                    val callback = SettingDialogCallback(activity, oldLibraries, 0)
                    builder.selectedIndices = checkedItems
                    builder.listCallback = null
                    builder.listCallbackSingleChoice = null
                    builder.listCallbackMultiChoice = callback
                    builder.show()
                }
                // Opens the 1004 PermissionDialog and stops when the desktop lyric switch is off
                // and permission is missing; otherwise toggle 0 is passed to showAdThen.
                R.id.rl_shake -> {
                    if (!activity.binding.sbDesktopLyric.checkedState &&
                        !AdHelper.getInstance().hasPermission(activity)
                    ) {
                        PermissionDialog(activity, 1004, ResultListener(0, activity)).show()
                        return
                    }
                    activity.showAdThen(SwitchToggleAction(activity, 0))
                }
                R.id.rl_shock -> {
                    // Each of these rows passes its own SwitchToggleAction index, from 1 to 4, to
                    // showAdThen.
                    activity.showAdThen(SwitchToggleAction(activity, 1))
                }
                R.id.rl_folderwhitelist -> {
                    activity.showAdThen(SwitchToggleAction(activity, 2))
                }
                R.id.rl_force_sort -> {
                    activity.showAdThen(SwitchToggleAction(activity, 3))
                }
                R.id.rl_remove_suffix -> {
                    activity.showAdThen(SwitchToggleAction(activity, 4))
                }
                R.id.rl_eqlizer -> {
                    EqualizerHelper.openEqualizerPanel(activity)
                }
                R.id.rl_library_folder -> {
                    // With storage permission the folder picker opens at once; without it, a 1003
                    // PermissionDialog wraps SwitchToggleAction 5 in an ActionCallback.
                    if (AppUtils.hasStoragePermission()) {
                        FolderPicker(activity, PlayerSettingCallbacks(activity)).showFolderChooser()
                    } else {
                        val action = SwitchToggleAction(activity, 5)
                        PermissionDialog(activity, 1003, ActionCallback(activity, action, 0)).show()
                    }
                }
                R.id.rl_library_size -> {
                    val throttle = ThrottleHolder.throttle
                    // Repeat taps within the throttle interval are ignored, so the dialog does not
                    // open twice.
                    if (throttle.isFastClick(throttle.interval)) return
                    // Position of the current size; falls back to the last option when it is not listed
                    val options = activity.sizeFilterOptions
                    // For example, a filterSize of 1048576 stops at position 2, while an unlisted
                    // 3000000 runs to 5 and then falls back to 4.
                    var itemPosition = 0
                    while (itemPosition < options.size && options[itemPosition] != MusicLibrary.filterSize) {
                        itemPosition++
                    }
                    if (itemPosition >= options.size) {
                        // coerceAtLeast keeps the position at 0 instead of -1 if the options array
                        // is ever empty.
                        itemPosition = (options.size - 1).coerceAtLeast(0)
                    }
                    FilterSizeDialog(activity, itemPosition, AdModuleCheckRunnable(2, activity)).show()
                }
            }
        }
    }
}

/*
 * Plays one of two roles, picked by the constructor. With the first constructor it is a
 * list-dialog callback for the settings screen: value holds the current index and mode the setting
 * kind. With the second it is an accessibility command: mode is fixed at 4 and value holds the
 * side sheet state to set. On selection, mode 0 saves the cover download source, 1 the bottom of
 * the now-playing screen, 2 the dark theme, and any other mode the player background. A choice is
 * saved only when it differs from value.
 */
package yyzd.musicplayer.ui.activity

import android.view.View
import androidx.core.view.accessibility.AccessibilityViewCommand
import app.util2.CommonUtils
import com.afollestad.materialdialogs.MaterialDialog
import com.google.android.material.sidesheet.SideSheetBehavior
import picker.BackgroundPicker
import yyzd.musicplayer.R

class SettingChangeListener : MaterialDialog.ListCallback, AccessibilityViewCommand {

    constructor(first: Int, activity: SettingActivity, mode: Int) :
            super() {
        this.mode = mode
        this.value = first
        this.target = activity
    }

    constructor(behavior: SideSheetBehavior<*>, i: Int) : super() {
        this.mode = 4
        this.target = behavior
        this.value = i
    }

    val mode: Int
    val value: Int

    val target: Any

    override fun onSelection(dialog: MaterialDialog, itemView: View?, which: Int, text: CharSequence?) {
        when (mode) {
            //AlbumCover Download Source Choice
            0 -> if (value != which) {
                (target as SettingActivity).coverSettingChanged = true
                CommonUtils.putInt(target, which, "Setting",
                    "album_cover_download_source")
                // Choice 0 labels the source as web, and any other index as database.
                target.binding.textView5.setText(if (which == 0) R.string.cover_source_web else R.string.cover_source_database)
            }

            1 -> if (value != which) CommonUtils.putInt(target as SettingActivity, which,
                "Setting", "bottom_of_now_playing_screen")

            //DarkThemeChoice
            2 -> if (which != value) {
                CommonUtils.putString(
                    target as SettingActivity,
                    "Setting",
                    "dark_theme",
                    when (which) {
                        0 -> "always_off"
                        1 -> "always_on"
                        else -> "follow_system"
                    })
                target.themeChanged = true
                target.recreate()
            }

            //BackgroundSettings
            else -> if (value != which || which == 2) {
                CommonUtils.putInt(target as SettingActivity, which, "Setting",
                    "player_background")
                target.updatePlayerBackground()
                if (which == 2)
                    BackgroundPicker.open(target)
            }
        }
    }

    /**
     * Sets the side sheet to the stored state and always reports the command as handled.
     */
    override fun perform(view: View, arguments: AccessibilityViewCommand.CommandArguments?) =
        (target as SideSheetBehavior<*>).setState(value).let { true }

}

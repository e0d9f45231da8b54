/*
 * Flips the checked state of one of five settings switches selected by switchIndex 0 to 4. Any
 * other index opens a FolderPicker wired to PlayerSettingCallbacks instead.
 */
package yyzd.musicplayer.ui.activity

import app.dialogs.FolderPicker

class SwitchToggleAction(@JvmField val activity: PlayerSettingActivity, @JvmField val switchIndex: Int) : () -> Unit {
    override fun invoke() {
        when (this.switchIndex) {
            // Setting the opposite of isChecked flips the switch, for example from checked to
            // unchecked.
            0 -> activity.binding.firstSwitch.let { it.setChecked(!it.isChecked) }
            1 -> activity.binding.secondSwitch.let { it.setChecked(!it.isChecked) }
            2 -> activity.binding.thirdSwitch.let { it.setChecked(!it.isChecked) }
            3 -> activity.binding.fourthSwitch.let { it.setChecked(!it.isChecked) }
            4 -> activity.binding.fifthSwitch.let { it.setChecked(!it.isChecked) }
            else -> {
                FolderPicker(activity, PlayerSettingCallbacks(activity)).showFolderChooser()
            }
        }
    }
}

package yyzd.musicplayer.ui.activity

import com.afollestad.materialdialogs.MaterialDialog

/**
 * The "remove this folder from the blacklist" confirmation: the same removal as
 * SettingDialogCallback's button callback, for [folder].
 */
class SettingConfirmCallback(activity: SettingActivity, folder: CharSequence?, mode: Int) :
    MaterialDialog.SingleButtonCallback by SettingDialogCallback(activity, folder, mode)

package yyzd.musicplayer.ui.activity.md

import com.afollestad.materialdialogs.MaterialDialog

/*
 * Minified material-dialogs names that clash with the ones in yyzd.musicplayer.ui.activity
 * (MaterialDialogLetters.kt), imported by name where they are used.
 */

/** p_2(builder): the dialog the builder describes (builder.build()). */
fun p_2(builder: MaterialDialog.Builder): MaterialDialog = builder.build()

/** ListCallback whose label is never null: a(position, input) = onSelection. */
interface m_2 : MaterialDialog.ListCallback {
    fun a(position: Int, input: CharSequence)

    override fun onSelection(dialog: MaterialDialog, itemView: android.view.View?, position: Int, text: CharSequence) = a(position, text)
}

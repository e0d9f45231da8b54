/*
 * Two extensions that colour text, and also a field's underline. With forceDark they OR in a full
 * alpha byte before applying the colour.
 */
package theme

import android.content.res.ColorStateList
import android.widget.EditText
import android.widget.TextView
import androidx.core.view.ViewCompat

/**
 * Colours the text; with forceDark the colour is used at full opacity.
 */
fun TextView.setTextColor(color: Int, forceDark: Boolean) {
    // The one-argument call resolves to TextView's own setTextColor, not this extension. With
    // forceDark, 0x80FF0000 becomes 0xFFFF0000, and a colour with zero alpha becomes visible.
    setTextColor(if (forceDark) color or 0xFF000000.toInt() else color)
}

/**
 * Tints the underline of the field and its text in the colour.
 */
fun EditText.setEditTextColor(color: Int, forceDark: Boolean) {
    val tint = if (forceDark) color or 0xFF000000.toInt() else color
    ViewCompat.setBackgroundTintList(this, ColorStateList.valueOf(tint))
    setTextColor(tint)
}

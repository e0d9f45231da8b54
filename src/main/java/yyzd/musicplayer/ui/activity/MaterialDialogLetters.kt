package yyzd.musicplayer.ui.activity

import android.text.Editable
import android.text.SpannableStringBuilder
import android.view.View
import com.afollestad.materialdialogs.DialogAction
import com.afollestad.materialdialogs.MaterialDialog
import java.util.WeakHashMap

/*
 * The settings screens of the first commit call material-dialogs 0.9.6 by its minified names.
 * These declarations map each of those names to the real API (the stand-in in
 * stubs/com/afollestad), so the screens' own code runs unchanged:
 *   p_2 = MaterialDialog (p_2(builder) = builder.build(), in package md), o_2 = SingleButtonCallback (f = onClick),
 *   m_2 = ListCallback / n_2 = ListCallbackSingleChoice (a(which, text) = onSelection),
 *   l_2 = InputCallback (b(dialog, editable) = onInput), and on MaterialDialog.Builder:
 *   o = title, a/b = content, l = positiveText, j = negativeText, k = neutralText, f = items,
 *   h = itemsCallback, d = input, m() = progress(true, 0), n() = show(), v = onPositive,
 *   x = onNeutral, H = selected indices, z/A/B = list / single-choice / multi-choice callbacks.
 */

typealias p_2 = MaterialDialog

interface o_2 : MaterialDialog.SingleButtonCallback {
    fun f(dialog: MaterialDialog, which: DialogAction)

    override fun onClick(dialog: MaterialDialog, which: DialogAction) = f(dialog, which)
}

interface m_2 : MaterialDialog.ListCallback {
    fun a(which: Int, text: CharSequence?)

    override fun onSelection(dialog: MaterialDialog, itemView: View?, position: Int, text: CharSequence) = a(position, text)
}

/** Single choice: the picked index and label go to [a]; the dialog then closes. */
interface n_2 {
    fun a(which: Int, text: CharSequence?)
}

interface l_2 : MaterialDialog.InputCallback {
    fun b(dialog: MaterialDialog, editable: Editable)

    override fun onInput(dialog: MaterialDialog, input: CharSequence) =
        b(dialog, input as? Editable ?: SpannableStringBuilder(input))
}

fun MaterialDialog.Builder.o(titleRes: Int): MaterialDialog.Builder = title(titleRes)
fun MaterialDialog.Builder.a(contentRes: Int): MaterialDialog.Builder = content(contentRes)
fun MaterialDialog.Builder.b(text: CharSequence?): MaterialDialog.Builder = content(text ?: "")
fun MaterialDialog.Builder.l(res: Int): MaterialDialog.Builder = positiveText(res)
fun MaterialDialog.Builder.j(res: Int): MaterialDialog.Builder = negativeText(res)
fun MaterialDialog.Builder.k(res: Int): MaterialDialog.Builder = neutralText(res)
fun MaterialDialog.Builder.f(items: Collection<*>): MaterialDialog.Builder = items(items)
fun MaterialDialog.Builder.h(callback: MaterialDialog.ListCallback): MaterialDialog.Builder = itemsCallback(callback)
fun MaterialDialog.Builder.d(hint: CharSequence?, prefill: CharSequence?, allowEmpty: Boolean, callback: MaterialDialog.InputCallback): MaterialDialog.Builder =
    input(hint, prefill, allowEmpty, callback)
fun MaterialDialog.Builder.m(): MaterialDialog.Builder = progress(true, 0)
fun MaterialDialog.Builder.n(): MaterialDialog = show()

private val selectedIndices = WeakHashMap<MaterialDialog.Builder, Array<Int>>()

var MaterialDialog.Builder.v: MaterialDialog.SingleButtonCallback?
    get() = null
    set(value) {
        if (value != null) onPositive(value)
    }

var MaterialDialog.Builder.x: MaterialDialog.SingleButtonCallback?
    get() = null
    set(value) {
        if (value != null) onNeutral(value)
    }

var MaterialDialog.Builder.H: Array<Int>?
    get() = selectedIndices[this]
    set(value) {
        if (value == null) selectedIndices.remove(this) else selectedIndices[this] = value
    }

var MaterialDialog.Builder.z: MaterialDialog.ListCallback?
    get() = null
    set(value) {
        if (value != null) itemsCallback(value)
    }

/** Single choice on the index in [H] (none when unset). */
var MaterialDialog.Builder.A: Any?
    get() = null
    set(value) {
        val callback = value as? n_2 ?: return
        itemsCallbackSingleChoice(H?.firstOrNull() ?: -1) { _, _, which, text ->
            callback.a(which, text)
            true
        }
    }

/** Multi choice with the indices in [H] checked; a list callback hears each checked item. */
var MaterialDialog.Builder.B: Any?
    get() = null
    set(value) {
        val callback = value as? MaterialDialog.ListCallback
        itemsCallbackMultiChoice(H ?: emptyArray()) { dialog, which, text ->
            if (callback != null) which.forEachIndexed { i, index -> callback.onSelection(dialog, null, index, text.getOrNull(i) ?: "") }
            true
        }
    }

/*
 * Shared helpers for theme attributes, colors, URI queries, coroutine start-up, resource ids
 * looked up by name, SharedPreferences and one download flow. Each theme reader takes a one-entry
 * typed array and recycles it in a finally block. Resource lookups turn any exception into 0 and
 * never throw. tryReverseWifi reports a switch status and, once every check passes, stores its
 * request in the two top-level fields before calling TTDelegateActivity.e. CommonUtils only
 * forwards to the top-level functions under the names callers use.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.util2

import android.content.Context
import android.content.SharedPreferences
import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.net.Uri
import android.text.TextUtils
import android.util.Log
import android.util.TypedValue
import app.jaldemex.AppLinkHandler
import app.callback2.AppContextProvider
import app.callback2.DownloadInfoHolder
import callback.ReserveWifiCallback
import app.callback2.ReserveWifiListener
import com.afollestad.materialdialogs.GravityEnum
import com.bytedance.sdk.component.utils.wp
import com.ss.android.downloadlib.activity.TTDelegateActivity
import com.ss.android.socialbase.downloader.downloader.dl
import com.ss.android.socialbase.downloader.pf.m_2
import config.DeepLinkConfig
import model.DeepLinkRequest
import org.json.JSONObject
import reserve.ReserveWifiState
import java.util.Collections
import java.util.HashSet
import java.util.LinkedHashMap
import kotlin.coroutines.Continuation
import kotlin.coroutines.EmptyCoroutineContext
import kotlin.coroutines.intrinsics.createCoroutineUnintercepted
import kotlin.coroutines.jvm.internal.BaseContinuationImpl
import kotlin.coroutines.jvm.internal.ContinuationImpl
import com.ss.android.downloadlib.AdEventHandler

/**
 * Replaced by each tryReverseWifi call that gets past all of its checks; it holds the download
 * status, cancel flag, model and callback.
 */
@JvmField
var reserveWifiState: ReserveWifiState? = null

/**
 * Written only on the cancel path with a non-null listener and never cleared here, so it can still
 * hold the value from an earlier call.
 */
@JvmField
var reserveWifiHolder: DownloadInfoHolder? = null

/**
 * Only alpha is scaled and rounded, so alpha 255 with factor 0.4 gives round(102.0) = 102 while
 * RGB stays the same.
 */
fun scaleAlpha(color: Int, factor: Float) = Color.argb(
    Math.round(Color.alpha(color) * factor),
    Color.red(color),
    Color.green(color),
    Color.blue(color)
)

/**
 * Disabled views get the color at 40% alpha and every other state gets it at full strength.
 */
fun createColorStateList(context: Context, color: Int): ColorStateList {
    val primaryColor = context.getAttrColor(android.R.attr.textColorPrimary, 0)
    // A color of 0 falls back to the theme's textColorPrimary, which is itself 0 if the theme
    // lacks it.
    val baseColor = if (color == 0) primaryColor else color

    // The empty state set matches every state, so it must stay last or it would hide the disabled
    // entry.
    return ColorStateList(
        arrayOf(
            intArrayOf(-android.R.attr.state_enabled),
            intArrayOf()
        ), intArrayOf(
            scaleAlpha(baseColor, 0.4f),
            baseColor
        )
    )
}

/**
 * The value is read before the finally block runs, so the array is recycled only after the result
 * exists.
 */
fun Context.getAttrColor(attr: Int, defColor: Int): Int {
    with(this.theme.obtainStyledAttributes(intArrayOf(attr))) {
        try {
            return getColor(0, defColor)
        } finally {
            recycle()
        }
    }
}

fun Context.getAttrColorStateList(attr: Int, defColor: ColorStateList?): ColorStateList? {
    with(this.theme.obtainStyledAttributes(intArrayOf(attr))) {
        try {
            // A missing attribute gives defColor. A raw color value is wrapped by
            // createColorStateList so it gains the dimmed disabled state. Anything else is read as
            // a color list, with defColor if that is null.
            peekValue(0)?.let {
                return when (it.type) {
                    in TypedValue.TYPE_FIRST_COLOR_INT .. TypedValue.TYPE_LAST_COLOR_INT -> createColorStateList(
                        this@getAttrColorStateList,
                        it.data
                    )
                    else -> getColorStateList(0) ?: defColor
                }
            } ?: return defColor
        } finally {
            recycle()
        }
    }

}

fun Context.getAttrBoolean(attr: Int, defVal: Boolean): Boolean {
    with(this.theme.obtainStyledAttributes(intArrayOf(attr))) {
        try {
            return getBoolean(0, defVal)
        } finally {
            recycle()
        }
    }
}

fun Context.getAttrDrawable(attr: Int): Drawable? {
    with(this.theme.obtainStyledAttributes(intArrayOf(attr))) {
        try {
            return getDrawable(0)
        } finally {
            recycle()
        }
    }
}

/**
 * The default enum is encoded as 0, 1 or 2, and the stored int is mapped back the same way. An
 * attribute value of 2 gives END, and any unknown value gives START.
 */
fun Context.getAttrGravity(attr: Int, defVal: GravityEnum): GravityEnum {
    with(this.theme.obtainStyledAttributes(intArrayOf(attr))) {
        try {
            return getInt(0, when (defVal) {
                GravityEnum.CENTER -> 1
                GravityEnum.END -> 2
                else -> 0
            }).let {
                when (it) {
                    1 -> GravityEnum.CENTER
                    2 -> GravityEnum.END
                    else -> GravityEnum.START
                }
            }
        } finally {
            recycle()
        }
    }
}

/**
 * Splits the still-encoded query on '&' and decodes names and values only afterwards, so encoded
 * '&' or '=' characters stay inside them. For "a=1&b&=x&a=2" the result is a="2", b="". The empty
 * name is skipped, the later a overwrites the earlier one, and a keeps its first position.
 */
fun Uri.parseQuery(): Map<String, String> {
    val encodedQuery = this.encodedQuery ?: return Collections.emptyMap()

    val query = LinkedHashMap<String, String>()

    var start = 0

    do {
        val nextAmpersand = encodedQuery.indexOf('&', start).let {
            if (it == -1) encodedQuery.length else it
        }

        var separator = encodedQuery.indexOf('=', start)
        // An '=' found past the next '&' belongs to a later pair, so this pair has a name and no
        // value.
        if (separator > nextAmpersand || separator == -1) {
            separator = nextAmpersand
        }

        val name = encodedQuery.substring(start, separator)

        if (!TextUtils.isEmpty(name)) {
            val value = if (separator == nextAmpersand) "" else encodedQuery.substring(
                separator + 1,
                nextAmpersand
            )

            query[Uri.decode(name)] = Uri.decode(value)
        }

        // A trailing '&' pushes start to the length and ends the loop. An empty query runs once,
        // finds an empty name and returns an empty map.
        start = nextAmpersand + 1

    } while (start < encodedQuery.length)

    return Collections.unmodifiableMap(query)
}

/**
 * Calls function with receiver and completion directly on the caller's thread and returns its
 * immediate result. No dispatcher is involved.
 */
fun startCoroutineWithWrapper(
    function: Function2<Any?, Continuation<Any?>, Any?>,
    receiver: Any?,
    completion: Continuation<Any?>
): Any? {
    val context = completion.context
    val wrapper: Continuation<Any?> = if (context === EmptyCoroutineContext) {
        completion
    } else {
        completion
    }
    return function.invoke(receiver, wrapper)
}

/**
 * The returned continuation has not started yet. The caller must resume it, and may first pass it
 * through interceptContinuation to get dispatching.
 */
fun createUninterceptedCoroutine(
    function: Function2<Any?, Continuation<Any?>, Any?>,
    receiver: Any?,
    completion: Continuation<Any?>
): Continuation<Unit> {
    // A compiled suspend lambda can build a fresh continuation bound to this receiver and
    // completion itself.
    return if (function is BaseContinuationImpl) {
        function.create(receiver, completion)
    } else {
        // Plain suspend functions get a wrapper continuation from the standard library
        (function as suspend Any?.() -> Any?).createCoroutineUnintercepted(receiver, completion)
    }
}

fun Continuation<Any?>.interceptContinuation(): Continuation<Any?> {
    // Only ContinuationImpl instances can be intercepted, and any other continuation is returned
    // unchanged.
    return (this as? ContinuationImpl)?.intercepted() ?: this
}

fun isEmptyString(str: String?): Boolean {
    return str == null || str.isEmpty()
}


/**
 * getIdentifier gives 0 for an unknown name. An exception is passed to wp.z and also gives 0, so
 * callers test only for 0.
 */
fun getStringResId(context: Context, s: String?): Int {
    return try {
        context.getResources().getIdentifier(s, "string", context.getPackageName())
    } catch (e: Exception) {
        com.bytedance.sdk.component.utils.wp.z(e)
        0
    }
}

/**
 * The context comes from dl.xl(), and the same holds for the other *OfApp and getIdResId lookups.
 */
fun getStringResIdOfApp(s: String?): Int {
    return getStringResId(dl.xl(), s)
}

fun getDrawableResId(s: String?, pkg: String?): Int {
    return try {
        dl.xl().getResources().getIdentifier(s, "drawable", pkg)
    } catch (e: Exception) {
        com.bytedance.sdk.component.utils.wp.z(e)
        0
    }
}

fun getDrawableResIdOfApp(s: String?): Int {
    return try {
        // This outer try also covers a failure of dl.xl() itself, which getDrawableResId never
        // sees.
        getDrawableResId(s, dl.xl().getPackageName())
    } catch (e: Exception) {
        com.bytedance.sdk.component.utils.wp.z(e)
        0
    }
}

fun getColorResIdOfApp(s: String?): Int {
    return try {
        dl.xl().getResources().getIdentifier(s, "color", dl.xl().getPackageName())
    } catch (e: Exception) {
        com.bytedance.sdk.component.utils.wp.z(e)
        0
    }
}

fun getIdResId(s: String?): Int {
    return try {
        dl.xl().getResources().getIdentifier(s, "id", dl.xl().getPackageName())
    } catch (e: Exception) {
        com.bytedance.sdk.component.utils.wp.z(e)
        0
    }
}

// Writes len bytes of value as hex digit pairs, filling the buffer from the end backwards
fun writeLongBytes(value: Long, b: ByteArray, offset: Int, len: Int) {
    // Fills b[offset until offset + 2*len] with lowercase hex, low byte into the last pair. For
    // value 0x1A2B, len 2 and offset 0, this writes "2b" at 2..3 and then "1a" at 0..1.
    var v = value
    var position = len * 2 + offset
    for (i in 0 until len) {
        // Packs the high-nibble character into bits 8-15 and the low-nibble character into bits
        // 0-7.
        val digits = ("0123456789abcdef"[(0xffL and v).toInt() shr 4].code shl 8) or "0123456789abcdef"[(0xffL and v).toInt() and 15].code
        b[position - 1] = digits.toByte()
        position -= 2
        b[position] = (digits shr 8).toByte()
        // shr is arithmetic, so a negative value keeps producing "ff" pairs once its own bytes run
        // out.
        v = v shr 8
    }
}

// Last element reached when stepping from start towards end
fun progressionLastElement(start: Int, end: Int, step: Int): Int {
    // With a positive step this is the largest value at most end that is congruent to start. For
    // 0, 10, 3 it is 10 - 1 = 9, and for 1, 10, 3 it stays 10. When start >= end, end is returned
    // unchanged.
    var last = end
    if (step > 0) {
        if (start < end) {
            val endMod = end % step
            // Kotlin % keeps the dividend's sign, so -1 % 3 = -1 is shifted to 2 before the values
            // are compared.
            val endPositive = if (endMod < 0) endMod + step else endMod
            val startMod = start % step
            val difference = (endPositive - (if (startMod < 0) startMod + step else startMod)) % step
            last -= if (difference < 0) difference + step else difference
        }
    } else {
        if (step >= 0) {
            throw IllegalArgumentException("Step is zero.")
        }
        // The mirror case for a negative step is the smallest value at least end that is congruent
        // to start. For 10, 1, -3 this gives 1, from 10, 7, 4, 1.
        if (start > end) {
            val positiveStep = -step
            val startMod = start % positiveStep
            val startPositive = if (startMod < 0) startMod + positiveStep else startMod
            val endMod = end % positiveStep
            val difference = (startPositive - (if (endMod < 0) endMod + positiveStep else endMod)) % positiveStep
            last += if (difference < 0) difference + positiveStep else difference
        }
    }
    return last
}

fun logCropError(message: String?, e: Throwable?) {
    Log.e("android-crop", message, e)
}

/**
 * Each frame gets its own line, prefixed "    at ". An empty array gives "".
 */
fun formatStackTrace(elements: Array<StackTraceElement>): String {
    val builder = StringBuilder()
    for (element in elements) {
        builder.append("    at ")
        builder.append(element.toString())
        builder.append("\n")
    }
    return builder.toString()
}

/**
 * apply writes to disk in the background, and reads from this process see the new value at once.
 */
fun setIntPref(context: Context, value: Int, prefsName: String, key: String) {
    context.getSharedPreferences(prefsName, Context.MODE_PRIVATE).edit().putInt(key, value).apply()
}

/**
 * Removes every key in that preferences file, not just the ones this code wrote.
 */
fun clearSharedPreferences(context: Context, prefsName: String) {
    val edit = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE).edit()
    edit.clear()
    edit.apply()
}

/**
 * Always reads the "Setting" file and falls back to an empty HashSet when the key is absent.
 */
fun getStringSetPref(context: Context, key: String): Set<String>? {
    return context.getSharedPreferences("Setting", Context.MODE_PRIVATE).getStringSet(key, HashSet())
}

fun putStringSetPref(context: Context, key: String, hashSet: HashSet<String?>?) {
    val edit: SharedPreferences.Editor = context.getSharedPreferences("Setting", Context.MODE_PRIVATE).edit()
    // The key is removed before the put. A null set leaves the key absent.
    edit.remove(key)
    edit.putStringSet(key, hashSet).apply()
}

/**
 * The key is converted with toString, so an Int key 5 reads the entry named "5".
 */
fun getIntPref(context: Context, prefsName: String, key: Any, defValue: Int): Int {
    return context.getSharedPreferences(prefsName, Context.MODE_PRIVATE).getInt(key.toString(), defValue)
}

fun setStringPref(context: Context, prefsName: String, key: String, value: String?) {
    context.getSharedPreferences(prefsName, Context.MODE_PRIVATE).edit().putString(key, value).apply()
}

/**
 * Here the default comes before the key, the reverse of setStringPref's value-after-key order.
 */
fun getStringPref(context: Context, prefsName: String, defValue: String?, key: Any): String? {
    return context.getSharedPreferences(prefsName, Context.MODE_PRIVATE).getString(key.toString(), defValue)
}

fun setBooleanPref(context: Context, prefsName: String, key: String, value: Boolean) {
    context.getSharedPreferences(prefsName, Context.MODE_PRIVATE).edit().putBoolean(key, value).apply()
}

fun getBooleanPref(context: Context, prefsName: String, key: String, defValue: Boolean): Boolean {
    return context.getSharedPreferences(prefsName, Context.MODE_PRIVATE).getBoolean(key, defValue)
}

fun permitsRequestBody(method: String): Boolean {
    // The comparison is case-sensitive, so "get" counts as a method that permits a body.
    return method != "GET" && method != "HEAD"
}

fun isRunningStatus(status: Int): Boolean {
    // Codes 1 to 5, 7 and 8 count as running, while 6, 0 and any other value do not.
    when (status) {
        1, 2, 3, 4, 5, 7, 8 -> return true
        else -> return false
    }
}

// Reports the Wi-Fi reserve switch and, when it is on, shows the reserve dialog for the download
fun tryReverseWifi(
    model: DeepLinkRequest,
    info: com.ss.android.socialbase.downloader.e.dl?,
    status: Int,
    callback: ReserveWifiCallback?,
    isCancel: Boolean,
    listener: ReserveWifiListener?
): Boolean {
    if (info == null) {
        AppLinkHandler.log(true, "tryReverseWifi info null")
        return false
    }
    val downloadStatus = info.e()
    // Each mode reads its own config flag, and the flag counts only when model.reserveWifiAllowed
    // is also true.
    val switchOn = if (isCancel) {
        DeepLinkConfig.forModel(model).optInt("cancel_pause_optimise_wifi_retain_switch", 0) == 1 && model.reserveWifiAllowed
    } else {
        DeepLinkConfig.forModel(model).optInt("pause_reserve_on_wifi", 0) == 1 && model.reserveWifiAllowed
    }
    val switchStatus = if (switchOn) 1 else 0
    val json = JSONObject()
    try {
        json.putOpt("switch_status", switchStatus)
    } catch (e: Exception) {
        wp.z(e)
    }
    // The switch status is reported before any check, so the event is sent even when the call
    // returns false.
    if (isCancel) {
        AdEventHandler.y("cancel_pause_reserve_wifi_switch_status", json, model)
    } else {
        AdEventHandler.y("pause_reserve_wifi_switch_status", json, model)
    }
    // Each of these early returns leaves reserveWifiState and reserveWifiHolder untouched.
    if (switchStatus == 0) {
        return false
    }
    if (!isRunningStatus(status)) {
        return false
    }
    if (m_2.g(AppContextProvider.getContext())) {
        return false
    }
    if (!isCancel && info.sv()) {
        return false
    }
    // The state is stored in the top-level fields before TTDelegateActivity.e is called, so that
    // call runs with them already set.
    val state = ReserveWifiState()
    state.downloadStatus = downloadStatus
    state.isCancel = isCancel
    state.model = model
    state.callback = callback
    reserveWifiState = state
    if (isCancel && listener != null) {
        reserveWifiHolder = DownloadInfoHolder(model, listener)
    }
    // The two paths differ only in the int code and the final string they pass.
    if (isCancel) {
        TTDelegateActivity.e(model, 19, "", "", "", "\u5220\u9664")
    } else {
        TTDelegateActivity.e(model, 5, "", "", "", "")
    }
    return true
}

// True when the perceived luminance is at most half of the maximum
fun isDarkColor(color: Int): Boolean {
    // Uses the 0.299/0.587/0.114 weights, which sum to 1, so gray stays within 0..255 and alpha is
    // ignored.
    val gray = Color.blue(color) * 0.114 + (Color.green(color) * 0.587 + Color.red(color) * 0.299)
    // Gray 127 gives 0.502 and counts as dark, while gray 128 gives 0.498 and does not. Pure red
    // gives 0.701 and counts as dark.
    return 1.0 - gray / 255.0 >= 0.5
}

/** The names the callers use for the functions above. */
object CommonUtils {
    @JvmStatic fun putInt(context: Context, value: Int, file: String, key: String) = setIntPref(context, value, file, key)
    @JvmStatic fun putIntPref(context: Context, value: Int, file: String, key: String) = setIntPref(context, value, file, key)
    /**
     * The package name is written out because the member names here hide the top-level functions,
     * and an unqualified call would call itself.
     */
    @JvmStatic fun setIntPref(context: Context, value: Int, file: String, key: String) = app.util2.setIntPref(context, value, file, key)
    @JvmStatic fun getIntPref(context: Context, file: String, key: Any, def: Int) = app.util2.getIntPref(context, file, key, def)
    @JvmStatic fun putBoolean(context: Context, file: String, key: String, value: Boolean) = setBooleanPref(context, file, key, value)
    @JvmStatic fun putBooleanPref(context: Context, file: String, key: String, value: Boolean) = setBooleanPref(context, file, key, value)
    @JvmStatic fun getBooleanPref(context: Context, file: String, key: String, def: Boolean) = app.util2.getBooleanPref(context, file, key, def)
    @JvmStatic fun putString(context: Context, file: String, key: String, value: String?) = setStringPref(context, file, key, value)
    @JvmStatic fun putStringPref(context: Context, file: String, key: String, value: String?) = setStringPref(context, file, key, value)
    @JvmStatic fun getStringPref(context: Context, file: String, def: String?, key: Any) = app.util2.getStringPref(context, file, def, key)
    /**
     * The set is copied into a new HashSet before it is stored, and a null set stays null.
     */
    @JvmStatic fun putStringSet(context: Context, key: String, set: Set<String?>?) = putStringSetPref(context, key, set?.let { HashSet(it) })
    @JvmStatic fun putStringSetPref(context: Context, key: String, set: Set<String?>?) = app.util2.putStringSetPref(context, key, set?.let { HashSet(it) })
    @JvmStatic fun clear(context: Context, file: String) = clearSharedPreferences(context, file)
    @JvmStatic fun getAttrColor(context: Context, attr: Int, def: Int) = context.getAttrColor(attr, def)
    /**
     * Same behavior as getAttrColorStateList, so raw theme colors also get the dimmed disabled
     * state.
     */
    @JvmStatic fun resolveThemeColor(context: Context, attr: Int, def: ColorStateList?) = context.getAttrColorStateList(attr, def)
    @JvmStatic fun getAttrColorStateList(context: Context, attr: Int, def: ColorStateList?) = context.getAttrColorStateList(attr, def)
    @JvmStatic fun scaleAlpha(color: Int, factor: Float) = app.util2.scaleAlpha(color, factor)
    /**
     * The exact inverse of isDarkColor, so a mid gray of 128 counts as light.
     */
    @JvmStatic fun isLightColor(color: Int) = !isDarkColor(color)
}

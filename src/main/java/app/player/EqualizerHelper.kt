/*
 * Keeps shared audio effect state: the Equalizer and BassBoost instances, band level limits,
 * cached levels and flags. initEqualizer declines when the session id is -4 or the system offers
 * its own effect panel. Otherwise it reads the enable_eq setting, runs EqualizerInitTask and
 * returns eqReady as that task leaves it. The setters push a value to the live effect and persist
 * it in the "Setting" preferences. If the effect throws, it is released, the exception is posted
 * to Bugly, and the value is still saved. openEqualizerPanel opens the system panel when one
 * exists, else EQActivity.
 */
package app.player

import android.app.Activity
import android.content.ContextWrapper
import android.content.Intent
import android.content.pm.PackageManager
import android.media.audiofx.BassBoost
import android.media.audiofx.Equalizer
import android.widget.Toast
import app.core.AppContext
import app.util2.CommonUtils
import com.tencent.bugly.crashreport.CrashReport
import logging.AppLogger
import yyzd.musicplayer.ui.activity.EQActivity
import yyzd.musicplayer.R

object EqualizerHelper {

    @JvmField
    var equalizer: Equalizer? = null

    @JvmField
    var bassBoost: BassBoost? = null

    @JvmField
    var minBandLevel: Short = 0

    @JvmField
    var maxBandLevel: Short = 0

    @JvmField
    var bandCount: Short = 0

    @JvmField
    var bassBoostStrength: Short = 0

    @JvmField
    var eqEnabled: Boolean = false

    @JvmField
    var eqReady: Boolean = false

    /**
     * Indexed by band position; ArrayList get and set throw for a position at or past its size, so
     * the list must be filled before getBandLevel or setBandLevel use that position.
     */
    @JvmField
    val bandLevels: ArrayList<Short> = ArrayList()

    @JvmStatic
    fun getBandLevel(position: Int): Short {
        return bandLevels[position]
    }

    /**
     * Reads the saved strength, defaulting to 0, and never the live BassBoost.
     */
    @JvmStatic
    fun getBassBoostStrength(): Int {
        val ctx = AppContext.instance.context
        return CommonUtils.getIntPref(ctx, "Setting", "bass_boost_strength", 0)
    }

    @JvmStatic
    fun initEqualizer(context: ContextWrapper, sessionId: Int, force: Boolean): Boolean {
        AppLogger.log("init, audioSessionId: $sessionId")
        if (sessionId == -4) {
            return false
        }
        // When a system effect panel exists this returns false without touching eqReady, leaving
        // effects to that panel.
        if (hasEffectControlPanel(context)) {
            return false
        }
        eqEnabled = CommonUtils.getBooleanPref(AppContext.instance.context, "Setting", "enable_eq", false)
        // force bypasses the setting, but eqEnabled stays false, so isBassBoostSupported still
        // reports false.
        if (!eqEnabled && !force) {
            eqReady = false
            return false
        }
        AppLogger.log("init start")
        val initializer = EqualizerInitTask(sessionId)
        try {
            initializer.invoke()
        } catch (e: Exception) {
            AppLogger.error(e)
            equalizer = null
            eqReady = false
            AppLogger.log("init failed")
            CrashReport.postCatchedException(e)
        }
        return eqReady
    }

    @JvmStatic
    fun isBassBoostSupported(): Boolean = eqEnabled && bassBoost != null && bassBoost!!.getStrengthSupported()

    @JvmStatic
    fun hasEffectControlPanel(context: ContextWrapper): Boolean {
        val intent = Intent("android.media.action.DISPLAY_AUDIO_EFFECT_CONTROL_PANEL")
        return context.packageManager.queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY).size > 0
    }

    @JvmStatic
    fun releaseBassBoost() {
        bassBoost?.release()
        bassBoost = null
    }

    @JvmStatic
    fun releaseEqualizer() {
        equalizer?.release()
        equalizer = null
    }

    @JvmStatic
    fun setBandLevel(position: Int, value: Int) {
        try {
            equalizer?.setBandLevel(position.toShort(), value.toShort())
        } catch (e: Exception) {
            AppLogger.error(e)
            releaseEqualizer()
            CrashReport.postCatchedException(e)
        }
        // Runs even after a failure or with no equalizer, so the cache and the saved key follow
        // the caller's value; for example, position 2 is saved under band2.
        bandLevels[position] = value.toShort()
        CommonUtils.putIntPref(AppContext.instance.context, value, "Setting", "band$position")
    }

    @JvmStatic
    fun setBassBoostStrength(strength: Int) {
        // Saved before the support check, so a device without bass boost support still keeps the
        // chosen strength.
        CommonUtils.putIntPref(AppContext.instance.context, strength, "Setting", "bass_boost_strength")
        if (isBassBoostSupported()) {
            try {
                bassBoost?.setStrength(strength.toShort())
            } catch (e: Exception) {
                AppLogger.error(e)
                releaseBassBoost()
                CrashReport.postCatchedException(e)
            }
        }
    }

    @JvmStatic
    fun openEqualizerPanel(activity: Activity) {
        val audioSessionId = PlayerHolder.service?.mediaPlayer?.audioSessionId
        // A null session id, as when no service is bound, passes this check and still reaches the
        // intent.
        if (audioSessionId != null && audioSessionId == -4) {
            Toast.makeText(activity, activity.resources.getString(R.string.eq_unavailable), Toast.LENGTH_LONG).show()
            return
        }
        val intent = Intent("android.media.action.DISPLAY_AUDIO_EFFECT_CONTROL_PANEL").apply {
            putExtra("android.media.extra.AUDIO_SESSION", audioSessionId)
            putExtra("android.media.extra.CONTENT_TYPE", 0)
        }
        if (hasEffectControlPanel(activity)) {
            activity.startActivityForResult(intent, 0)
        } else {
            activity.startActivity(Intent(activity, EQActivity::class.java))
        }
    }
}

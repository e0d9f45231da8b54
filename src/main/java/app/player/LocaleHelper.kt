/*
 * Maps a saved language choice to a Locale and applies it, either by changing the application
 * resources in place or by wrapping a context in a new configuration.
 */
package app.player

import android.content.Context
import android.content.res.Configuration
import android.os.LocaleList
import app.util2.CommonUtils
import java.util.Locale

object LocaleHelper {

    /**
     * Captured when the object loads, so choice 0 returns that locale even after Locale.setDefault
     * has changed the default.
     */
    @JvmField
    var defaultLocale: Locale = Locale.getDefault()
    /**
     * A value of -1 means the preference has not been read yet; it is read only once, so later
     * changes need this field reset.
     */
    @JvmField
    var languageIndex: Int = -1

    @JvmStatic
    fun getLocale(context: Context): Locale? {
        if (languageIndex == -1) {
            languageIndex = CommonUtils.getIntPref(context, "Setting", "language", 0)
        }
        // Index 3 gives ENGLISH, and an unknown index such as 7 falls back to defaultLocale.
        return when (languageIndex) {
            0 -> defaultLocale
            1 -> Locale.SIMPLIFIED_CHINESE
            2 -> Locale.TRADITIONAL_CHINESE
            3 -> Locale.ENGLISH
            4 -> Locale.JAPANESE
            else -> defaultLocale
        }
    }

    @JvmStatic
    fun applyLocale(context: Context) {
        val res = context.applicationContext.resources
        val dm = res.displayMetrics
        val conf = res.configuration
        val locale = getLocale(context)
        conf.locale = locale
        if (locale == null) return
        val localeList = LocaleList(locale)
        LocaleList.setDefault(localeList)
        conf.setLocales(localeList)
        context.applicationContext.createConfigurationContext(conf)
        Locale.setDefault(locale)
        res.updateConfiguration(conf, dm)
    }

    @JvmStatic
    fun wrapContext(context: Context): Context {
        val locale = getLocale(context)
        Locale.setDefault(locale)
        val configuration = Configuration(context.resources.configuration)
        configuration.setLocale(locale)
        val newContext: Context = context.createConfigurationContext(configuration)
        return newContext
    }
}

/*
 * Process-wide values kept in one object; every URL field is a plain var that any code may
 * reassign.
 */
package app.common

import java.text.SimpleDateFormat
import java.util.Locale

/**
 * Page addresses of the user agreement and privacy policy (filled with defaults on first use)
 * and the day format of the per-day counters.
 */
object AgreementUrls {
    var agreementUrl: String = ""
    var privacyUrl: String = ""
    var defaultUrl: String = "/storage/emulated/0/Download/"
    /**
     * Timestamps on the same calendar day in the default time zone format to equal text.
     */
    val dateFormat = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())
}

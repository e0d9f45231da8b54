/*
 * Plain mutable bean; the strings and icon start null, versionCode 0 and isSystemApp false until
 * filled.
 */
package app.receiver

import android.graphics.drawable.Drawable

/** An installed app as read from its PackageInfo (see AppUtils.toAppInfo). */
class AppInfo {
    var appName: String? = null
    var icon: Drawable? = null
    var packageName: String? = null
    var sourcePath: String? = null
    var versionName: String? = null
    var versionCode: Int = 0
    var isSystemApp: Boolean = false
}

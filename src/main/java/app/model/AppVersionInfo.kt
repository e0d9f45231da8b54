package app.model

/** 应用版本 */
data class AppVersionInfo(val versionCode: Long, val versionName: String)

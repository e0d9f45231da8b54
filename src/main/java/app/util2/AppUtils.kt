/*
 * Collects helper functions used across the app: element-range comparison and printing for
 * array-backed lists, drawable loading with fallbacks, tinting of edit texts, seek bars and check
 * boxes, download-directory and install-handler selection for downloaded APK files, package and
 * permission queries, resolving a Uri to a File, and version-change tracking. The shared state is
 * resourceLoadingEnabled, which getDrawableSafe can switch off, and
 * lastVersionName/lastVersionCode, which hasVersionChanged fills and saveVersionInfo later writes
 * to the same "SP_AROUTER_CACHE" preferences. saveVersionInfo therefore writes nothing unless
 * hasVersionChanged has first seen a new version. getFileFromUri falls back to copyUriToTempFile,
 * which relies on closeQuietly to release its streams.
 */
package app.util2

import android.Manifest
import android.content.ContentResolver
import android.content.Context
import android.content.SharedPreferences
import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.content.res.ColorStateList
import android.content.res.Resources
import android.database.Cursor
import android.graphics.Color
import android.graphics.PorterDuff
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Build
import android.provider.MediaStore
import android.text.TextUtils
import android.util.Log
import android.widget.CheckBox
import android.widget.EditText
import android.widget.SeekBar
import android.widget.TextView
import androidx.annotation.DrawableRes
import androidx.appcompat.content.res.AppCompatResources
import androidx.appcompat.view.ContextThemeWrapper
import androidx.appcompat.widget.AppCompatEditText
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import app.core.AppContext
import app.receiver.AppInfo
import app.receiver.DownloadPlan
import app.receiver.DownloadReceiverHolder
import app.receiver.DownloadTask
import app.util.JsonUtils
import router.Router
import com.ss.android.downloadlib.RomUtils
import com.ss.android.socialbase.downloader.e.dl
import com.ss.android.socialbase.downloader.i.z_2
import com.ss.android.socialbase.downloader.pf.m_2
import com.solvenex.base.common.BaseApp
import download.task.FlaggedDownloadTask
import files.DownloadFileUtils
import install.ContentUriInstallHandler
import install.CustomInstallHandler
import install.InstallHandler
import install.SimpleInstallHandler
import kotlin.ranges.IntProgression
import tasks.DownloadTaskBase
import java.io.Closeable
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.IOException
import java.lang.reflect.Field
import org.json.JSONArray
import org.json.JSONObject
import yyzd.musicplayer.R

/**
 * Being a Kotlin object, its vars are single process-wide values read and written by every caller.
 */
object AppUtils {

    /**
     * Treats toIndex as an element count, not an end index: the result is true only when the
     * list's size equals toIndex and each range[fromIndex + i] equals iterable[i] by equals.
     * Example: range [a, b, c, d], fromIndex 1, toIndex 2 and list [b, c] gives true; list [b]
     * gives false at once because its size 1 differs from 2.
     */
    fun rangeEquality(
        range: Array<out Any?>,
        fromIndex: Int,
        toIndex: Int,
        iterable: List<*>
    ): Boolean {
        if (toIndex == iterable.size) {
            for (i in 0..<toIndex) {
                if (range[fromIndex + i] != iterable[i]) return false
            }
            return true
        }
        return false
    }

    /**
     * Like rangeEquality, toIndex is the number of elements printed starting at fromIndex.
     * Example: range [x, y, z], fromIndex 1, toIndex 2 yields "[y, z]"; toIndex 0 yields "[]".
     */
    fun toStringBuilder(
        range: Array<out Any?>,
        fromIndex: Int,
        toIndex: Int,
        thisCollection: Collection<*>
    ): String {
        // Capacity 3 * toIndex + 2 reserves the two brackets plus about one character and a ", "
        // per element; it only sizes the buffer.
        val builder = StringBuilder(3 * toIndex + 2)
        builder.append("[")
        for (i in 0..<toIndex) {
            if (i > 0) {
                builder.append(", ")
            }
            val element: Any? = range[fromIndex + i]
            // An element that is the collection itself is printed as a marker instead of through
            // its own toString, which for a collection that prints its elements would recurse
            // without end.
            if (element === thisCollection) builder.append("(this Collection)")
            else builder.append(element)
        }
        builder.append("]")
        return builder.toString()
    }

    /**
     * Null is a no-op, and any Throwable from close, Errors included, is swallowed, so it suits
     * finally blocks where a close failure must not hide the main result.
     */
    fun closeQuietly(closeable: Closeable?) {
        try {
            closeable?.close()
        } catch (e: Throwable) {
            //  do nothing here
        }
    }

    /**
     * Half of Long.MAX_VALUE (4611686018427387903); clampLong keeps values within plus or minus
     * this bound, so the sum of two clamped values cannot overflow a Long.
     */
    private const val MAX_CHUNK_LENGTH: Long = Long.MAX_VALUE / 2

    /**
     * Volatile so a switch-off by one thread is seen by the others; once getDrawableSafe sets it
     * false, later calls skip getThemedDrawable and go straight to ResourcesCompat until something
     * reassigns it.
     */
    @Volatile
    var resourceLoadingEnabled = true

    /**
     * Tries getThemedDrawable first. A NoClassDefFoundError switches that path off and falls back
     * to ResourcesCompat, as does a Resources.NotFoundException; an IllegalStateException is
     * rethrown when both contexts share a package, otherwise the drawable is loaded through
     * ContextCompat from resourceContext.
     */
    fun getDrawableSafe(
        baseContext: Context,
        resourceContext: Context,
        resourceId: Int,
        tintTheme: Resources.Theme?
    ): Drawable? {
        var baseContext = baseContext
        try {
            if (resourceLoadingEnabled) {
                return getThemedDrawable(resourceContext, resourceId, tintTheme)
            }
        } catch (t: NoClassDefFoundError) {
            resourceLoadingEnabled = false
        } catch (e: IllegalStateException) {
            // With the same package, retrying from the other context would hit the same resources,
            // so the error propagates instead.
            if (baseContext.packageName == resourceContext.packageName) {
                throw e
            }
            baseContext = resourceContext
            return ContextCompat.getDrawable(baseContext, resourceId)
        } catch (e: Resources.NotFoundException) {
        }
        // With no explicit theme the resource context's own theme is used, so theme attributes
        // inside the drawable still resolve.
        val theme = tintTheme ?: resourceContext.theme
        return ResourcesCompat.getDrawable(resourceContext.resources, resourceId, theme)
    }

    /**
     * With a theme, the context is wrapped so drawable attributes resolve against that theme, and
     * the theme's configuration is applied as an override, which ContextThemeWrapper accepts only
     * before its resources are first used, as holds for this fresh wrapper. Without a theme the
     * given context is used as is and must be non-null, since the !! throws otherwise.
     */
    fun getThemedDrawable(context: Context?, @DrawableRes resId: Int, theme: Resources.Theme?): Drawable? {
        var context = context
        if (theme != null) {
            context = ContextThemeWrapper(context, theme)
            context.applyOverrideConfiguration(theme.resources.configuration)
        }
        return AppCompatResources.getDrawable(context!!, resId)
    }

    /**
     * Rejects zero and negative steps with IllegalArgumentException and keeps the range's first
     * and last bounds. Example: step(1..10, 3) gives 1, 4, 7, 10, and step(1..10, 0) throws.
     */
    fun step(range: IntRange, step: Int): IntProgression {
        val isPositive = step > 0
        if (!isPositive) {
            throw IllegalArgumentException("Step must be positive, was: $step.")
        }
        val newStep = if (range.step <= 0) -step else step
        return IntProgression.fromClosedRange(range.first, range.last, newStep)
    }

    /**
     * Builds the range from..to-1. At to == Int.MIN_VALUE, to - 1 would wrap to Int.MAX_VALUE and
     * give a huge range, so the empty range is returned instead. Example: until(0, 3) is 0..2,
     * until(5, 5) is the empty 5..4.
     */
    fun until(from: Int, to: Int): IntRange {
        if (to <= Int.MIN_VALUE) {
            return IntRange.EMPTY
        }
        return IntRange(from, to - 1)
    }

    /**
     * 根据颜色为输入框的背景和光标着色
     */
    fun tintEditText(editText: EditText, color: Int) {
        // A ColorStateList picks the first state set that matches, so the order matters: disabled,
        // and then neither pressed nor focused, both get colorControlNormal, and the empty set
        // last catches the rest, pressed or focused enabled fields, which get color. Example: an
        // enabled focused field fails the first two entries and is drawn in color.
        val editTextColorStateList = ColorStateList(
            arrayOf(
                intArrayOf(-android.R.attr.state_enabled),
                intArrayOf(-android.R.attr.state_pressed, -android.R.attr.state_focused),
                IntArray(0)
            ), intArrayOf(
                CommonUtils.getAttrColor(editText.context, R.attr.colorControlNormal, 0),
                CommonUtils.getAttrColor(editText.context, R.attr.colorControlNormal, 0),
                color
            )
        )
        // AppCompatEditText takes the tint through its support setter; other EditTexts use the
        // framework backgroundTintList property.
        if (editText is AppCompatEditText) editText.setSupportBackgroundTintList(editTextColorStateList)
        else editText.backgroundTintList = editTextColorStateList

        // 通过反射替换光标 Drawable 并着色
        try {
            // Reads private framework fields by reflection: the cursor drawable resource from
            // TextView, then the Editor held in mEditor and its mCursorDrawable array, which is
            // replaced by two fresh copies of that resource tinted with color. When a field does
            // not exist on the running platform, the NoSuchFieldException branch logs it and the
            // background tint set above still applies.
            @DrawableRes var mCursorDrawableRes = 0
            val mCursorDrawableResField: Field
            mCursorDrawableResField = TextView::class.java.getDeclaredField("mCursorDrawableRes")
            mCursorDrawableResField.isAccessible = true
            mCursorDrawableRes = mCursorDrawableResField.getInt(editText)

            val mEditorField: Field
            mEditorField = TextView::class.java.getDeclaredField("mEditor")
            mEditorField.isAccessible = true
            val editor: Any? = mEditorField.get(editText)

            val mCursorDrawableField: Field
            // A null editor throws here and lands in the general Exception branch.
            mCursorDrawableField = editor!!.javaClass.getDeclaredField("mCursorDrawable")
            mCursorDrawableField.isAccessible = true
            val drawables = arrayOfNulls<Drawable>(2)
            drawables[0] = ContextCompat.getDrawable(editText.context, mCursorDrawableRes)
            drawables[1] = ContextCompat.getDrawable(editText.context, mCursorDrawableRes)
            drawables[0]!!.setColorFilter(color, PorterDuff.Mode.SRC_IN)
            drawables[1]!!.setColorFilter(color, PorterDuff.Mode.SRC_IN)
            mCursorDrawableField.set(editor, drawables)
        } catch (ignored: NoSuchFieldException) {
            Log.d("MDTintHelper", "Device issue with cursor tinting: " + ignored.message)
            ignored.printStackTrace()
        } catch (ignored: Exception) {
            ignored.printStackTrace()
        }
    }

    /**
     * One single-color ColorStateList serves both thumb and progress; a null seekBar throws at the
     * !!.
     */
    fun tintSeekBar(seekBar: SeekBar?, color: Int) {
        val progress = ColorStateList.valueOf(color)
        seekBar!!.thumbTintList = progress
        seekBar.progressTintList = progress
    }

    /**
     * Writes only after hasVersionChanged has stored a non-empty name and a non-zero code; the
     * keys and preferences file match those read there, so the next hasVersionChanged call reports
     * no change.
     */
    fun saveVersionInfo(baseApp: BaseApp) {
        if (!TextUtils.isEmpty(lastVersionName) && lastVersionCode != 0) {
            baseApp.getSharedPreferences("SP_AROUTER_CACHE", Context.MODE_PRIVATE).edit()
                .putString(LAST_VERSION_NAME, lastVersionName).putInt(LAST_VERSION_CODE, lastVersionCode)
                .apply()
        }
    }

    /**
     * 检测下载方案，没问题返回0
     */
    fun checkDownloadPlan(downloadTask: DownloadTask, url: String): Int {
        // Returns 0 when the download can proceed, -1 when download_dir or its dir_name is
        // missing, 5 or 4 from the early checks below, the last failing plan result when no plan
        // passed, 8 when a stored record exists but its gl() is false, and 9 when there is no
        // record and the file is not an APK. On success it may also rewrite downloadTask.savePath
        // and downloadSettings.
        val downloadSetting = z_2.z(downloadTask.downloadSettings)
        val downloadDir: JSONObject? = downloadSetting.a("download_dir")
        var planResult = -1
        if (downloadDir == null || TextUtils.isEmpty(downloadDir.optString("dir_name"))) {
            return -1
        }
        // Note the swap: the local fileName holds downloadTask.name and is substituted into the
        // directory pattern, while the local name holds downloadTask.fileName, or one generated
        // from the url, name and MIME type.
        var fileName = downloadTask.name
        var name = downloadTask.fileName
        if (TextUtils.isEmpty(name)) {
            name = DownloadFileUtils.generateFileName(url, fileName, downloadTask.mimeType, true)
        }

        // Keeps the last 255 characters so an over-long name still ends with its extension; a
        // 300-character name loses its first 45.
        if (name.length > 255) {
            name = name.substring(name.length - 255)
        }

        if (TextUtils.isEmpty(fileName)) {
            fileName = name
        }
        var savePath = downloadTask.savePath
        if (TextUtils.isEmpty(savePath)) {
            // A task with no save path falls back to the directory from m_2.gc().
            savePath = m_2.gc()
        }
        val builder = util.CommonUtils.newBuilderFrom(savePath).append(File.separator)
        val dirConfig: JSONObject? = downloadSetting.a("download_dir")
        var dirName: String
        if (dirConfig != null) {
            dirName = dirConfig.optString("dir_name")
            // A leading slash is dropped so the directory name is appended under savePath rather
            // than read as a root path.
            if (!TextUtils.isEmpty(dirName) && dirName.startsWith("/")) {
                dirName = dirName.substring(1)
            }
            if (!TextUtils.isEmpty(dirName)) {
                // Without a %s placeholder the file name is joined on through
                // util.CommonUtils.concatPlain; with one, String.format substitutes it, and a
                // format failure leaves the pattern unchanged. Example: "apps/%s" with fileName
                // "game" becomes "apps/game".
                if (!dirName.contains("%s")) {
                    dirName = util.CommonUtils.concatPlain(dirName, fileName)
                } else {
                    try {
                        dirName = String.format(dirName, fileName)
                    } catch (t: Throwable) {
                    }
                }
                // Same last-255-characters rule as for the file name.
                if (dirName.length > 255) {
                    dirName = dirName.substring(dirName.length - 255)
                }
            }
        } else {
            dirName = ""
        }

        // absolutePath is savePath, a separator, then the resolved directory name; it is used only
        // when an APK plan check succeeds.
        val absolutePath: String = builder.append(dirName).toString()
        DownloadReceiverHolder.getInstance()
        val downloadInfo: dl? = DownloadReceiverHolder.getDownloadInfo(downloadTask.getContext(), url)
        var downloadCode = 0
        // A stored record with gl() true wins: its kb() becomes the task's save path and its y()
        // string, parsed as JSON, replaces the settings, a parse failure leaving the old settings
        // in place; the method then returns 0.
        if (downloadInfo != null && downloadInfo.gl()) {
            downloadTask.savePath = downloadInfo.kb()
            try {
                downloadTask.downloadSettings = JSONObject(downloadInfo.y())
            } catch (t: Throwable) {
            }
        } else {
            if (downloadInfo == null) {
                DownloadReceiverHolder.getInstance()
                val mimeType = downloadTask.mimeType
                // A name ending in .apk whose MIME type is not valid is treated as an APK, so
                // "game.apk" with an invalid type resolves to
                // application/vnd.android.package-archive, while a valid type is kept as given.
                val resolvedMimeType =
                    if (!TextUtils.isEmpty(name) && name.endsWith(".apk")
                        && !DownloadFileUtils.isValidMimeType(mimeType)
                    ) "application/vnd.android.package-archive" else mimeType
                // Only APK downloads go through the plan checks; any other type with no record
                // ends in code 9.
                if ("application/vnd.android.package-archive".equals(resolvedMimeType, ignoreCase = true)) {
                    val planDir: JSONObject? = downloadSetting.a("download_dir")
                    // 任一方案可用时保持 downloadCode 为 0
                    run planCheck@{
                        if (planDir == null || TextUtils.isEmpty(planDir.optString("dir_name"))) {
                            downloadCode = 5
                        } else if (!z_2.dl().z("get_download_info_by_list")) {
                            downloadCode = 4
                        } else {
                            // Plans are tried in array order and invalid entries skipped. plan_a,
                            // plan_b, plan_e and plan_f, compared case-sensitively, go through
                            // checkStandardPlan, plan_g through checkPlanG, and plan_d or plan_h
                            // in any case pass at once; other types are ignored. The first result
                            // of 0 ends the search with success.
                            val plans: JSONArray? = downloadSetting.gc("ah_plans")
                            if (plans != null) {
                                val planCount: Int = plans.length()
                                for (i in 0..<planCount) {
                                    val planObj = plans.optJSONObject(i)
                                    if (JsonUtils.isValid(planObj)) {
                                        val planType: String = planObj.optString("type")
                                        if ("plan_a" == planType
                                            || "plan_b" == planType
                                            || "plan_e" == planType
                                            || "plan_f" == planType
                                        ) {
                                            planResult = DownloadPlan.checkStandardPlan(planObj, downloadSetting).resultCode
                                            if (planResult == 0) {
                                                return@planCheck
                                            }
                                        } else {
                                            if ("plan_d".equals(planType, ignoreCase = true)
                                                || "plan_h".equals(planType, ignoreCase = true)
                                            ) {
                                                return@planCheck
                                            }
                                            if ("plan_g".equals(planType, ignoreCase = true)) {
                                                planResult = DownloadPlan.checkPlanG(planObj, downloadSetting).resultCode
                                                if (planResult == 0) {
                                                    return@planCheck
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                            // With no passing plan the code is the last checked plan's result, or
                            // -1 when ah_plans is missing or holds no checked type. Example:
                            // plan_a giving 3 then an unknown type yields 3; plan_a giving 3 then
                            // plan_g giving 0 yields 0.
                            downloadCode = planResult
                        }
                    }
                    if (downloadCode == 0) {
                        // Success points the download at the configured subdirectory.
                        downloadTask.savePath = absolutePath
                    }
                    return downloadCode
                }
            }
            // Reached only when the APK branch did not return: 8 for a stored record whose gl() is
            // false, 9 for a non-APK with no record.
            downloadCode = if (downloadInfo != null) {
                8
            } else {
                9
            }
        }
        return downloadCode
    }

    // 仅当任务为 FlaggedDownloadTask、已启用且类型为 1 时返回 true
    fun isFlaggedTask(downloadTask: DownloadTaskBase): Boolean {
        return downloadTask is FlaggedDownloadTask && downloadTask.enabled && downloadTask.type == 1
    }

    /**
     * get App version code value
     *
     * @param pkgName packageName
     * @return version code value
     */
    fun getAppVersionCode(pkgName: String?): Int {
        // The loop only checks for a non-whitespace character, so null, empty or blank names such
        // as "  " return -1 without a package query. The first such character triggers one lookup
        // through the package manager from
        // com.ss.android.socialbase.downloader.downloader.dl.xl(); a package that is not installed
        // is logged and gives -1.
        if (pkgName != null) {
            for (i in pkgName.indices) {
                val ch = pkgName[i]
                if (!Character.isWhitespace(ch)) {
                    try {
                        val pkgInfo: PackageInfo = com.ss.android.socialbase.downloader
                            .downloader.dl.xl().packageManager
                            .getPackageInfo(pkgName, 0) ?: return -1
                        // The legacy int versionCode is returned.
                        return pkgInfo.versionCode
                    } catch (e: PackageManager.NameNotFoundException) {
                        com.ss.android.socialbase.downloader.m.z_2.gc("AppUtils", "getAppVersionCode:" + e.message)
                    }
                    return -1
                }
            }
        }
        return -1
    }

    /**
     * A null PackageInfo gives null. The label defaults to an empty string and an icon that fails
     * to load is left null; applicationInfo must be non-null, since reading sourceDir goes through
     * !!.
     */
    fun toAppInfo(packageInfo: PackageInfo?, pm: PackageManager): AppInfo? {
        if (packageInfo == null) return null
        val applicationInfo: ApplicationInfo? = packageInfo.applicationInfo
        val pkgName = packageInfo.packageName
        var appName = ""
        if (applicationInfo != null && applicationInfo.loadLabel(pm) != null) {
            appName = applicationInfo.loadLabel(pm).toString()
        }
        var appIcon: Drawable? = null
        try {
            appIcon = applicationInfo!!.loadIcon(pm)
        } catch (e: Exception) {
        }
        val appPath: String? = applicationInfo!!.sourceDir
        val versionName: String? = packageInfo.versionName
        val versionCode: Int = packageInfo.versionCode
        // The FLAG_SYSTEM bit marks apps installed in the system image.
        val isSystemApp = (applicationInfo.flags and ApplicationInfo.FLAG_SYSTEM) != 0
        val appInfo = AppInfo()
        appInfo.appName = appName
        appInfo.icon = appIcon
        appInfo.packageName = pkgName
        appInfo.sourcePath = appPath
        appInfo.versionName = versionName
        appInfo.versionCode = versionCode
        appInfo.isSystemApp = isSystemApp
        return appInfo
    }

    /**
     * Maps a type string, compared exactly, to an installer for the file saved under
     * downloadInfo.kb(); a null context, an empty save path or an empty or unknown type yields
     * null. v1, v2, v3, o1 and o2 each build a SimpleInstallHandler with a fixed mode (6, 4, 7, 0,
     * 2), v1 passing downloadInfo.v() instead of the file path; o3 needs a non-empty
     * file_content_uri entry or yields null; custom passes customConfig through; vbi passes a
     * content uri built from the file provider authority, with mode 3.
     */
    fun createInstallHandler(
        context: Context?,
        type: String?,
        customConfig: JSONObject?,
        downloadInfo: dl
    ): InstallHandler? {
        var handler: InstallHandler? = null
        if (context != null) {
            val savePath = downloadInfo.kb()
            if (!TextUtils.isEmpty(savePath) && !TextUtils.isEmpty(type)) {
                val file = File(savePath)
                val downloadSetting = z_2.z(downloadInfo)
                if (type == "v1") {
                    handler = SimpleInstallHandler(context, downloadSetting, downloadInfo.v(), 6)
                } else if (type == "v2") {
                    handler = SimpleInstallHandler(context, downloadSetting, file.absolutePath, 4)
                } else if (type == "v3") {
                    handler = SimpleInstallHandler(context, downloadSetting, file.absolutePath, 7)
                } else if (type == "o1") {
                    handler = SimpleInstallHandler(context, downloadSetting, file.absolutePath, 0)
                } else if (type == "o2") {
                    handler = SimpleInstallHandler(context, downloadSetting, file.absolutePath, 2)
                } else if (type == "o3") {
                    val contentUri = downloadInfo.v("file_content_uri")
                    if (!TextUtils.isEmpty(contentUri)) {
                        handler = ContentUriInstallHandler(
                            context, downloadSetting, file.absolutePath, contentUri, downloadInfo.gz()
                        )
                    }
                } else if (type == "custom") {
                    handler = CustomInstallHandler(context, downloadSetting, file.absolutePath, customConfig)
                } else if (type == "vbi") {
                    val downloadHandler = com.ss.android.socialbase.downloader.downloader.e.g(context)
                        .wp(downloadInfo.e())
                    val authority = DownloadReceiverHolder.getInstance().fileProviderAuthority
                    // The APK file is the save directory joined with downloadInfo.gz(); a null uri
                    // from getUriForFile throws at the !!.
                    val apkFile = File(downloadInfo.kb() + File.separator + downloadInfo.gz())
                    val uri = DownloadFileUtils.getUriForFile(
                        downloadInfo.e(), downloadHandler, context, authority, apkFile
                    )
                    handler = SimpleInstallHandler(context, downloadSetting, uri!!.toString(), 3)
                }
            }
        }
        return handler
    }

    /**
     * Answers whether a handler of this type would work here without a real download: it builds a
     * probe handler with m_2.gc() in every path slot and returns its isSupported(). v1, v2, v3,
     * custom and vbi are probed only when RomUtils.A("VIVO") holds and the o types only when
     * RomUtils.f() holds; any other pairing, a null context or type, or an empty path gives false.
     * The modes match createInstallHandler, so probe and real handler use the same mode.
     */
    fun canUseInstallHandler(
        context: Context?,
        downloadSetting: z_2,
        type: String?,
        customConfig: JSONObject?
    ): Boolean {
        if (context != null && type != null) {
            val savePath = m_2.gc()
            if (!TextUtils.isEmpty(savePath) && !TextUtils.isEmpty(type)) {
                val handler: InstallHandler? =
                    if (RomUtils.A("VIVO") && type == "v1") {
                        SimpleInstallHandler(context, downloadSetting, savePath, 6)
                    } else if (RomUtils.A("VIVO") && type == "v2") {
                        SimpleInstallHandler(context, downloadSetting, savePath, 4)
                    } else if (RomUtils.A("VIVO") && type == "v3") {
                        SimpleInstallHandler(context, downloadSetting, savePath, 7)
                    } else if (RomUtils.f() && type == "o1") {
                        SimpleInstallHandler(context, downloadSetting, savePath, 0)
                    } else if (RomUtils.f() && type == "o2") {
                        SimpleInstallHandler(context, downloadSetting, savePath, 2)
                    } else if (RomUtils.f() && type == "o3") {
                        ContentUriInstallHandler(context, downloadSetting, savePath, savePath, savePath)
                    } else if (RomUtils.A("VIVO") && type == "custom") {
                        CustomInstallHandler(context, downloadSetting, savePath, customConfig)
                    } else if (RomUtils.A("VIVO") && type == "vbi") {
                        SimpleInstallHandler(context, downloadSetting, savePath, 3)
                    } else {
                        null
                    }
                if (handler != null && handler.isSupported()) {
                    return true
                }
            }
        }
        return false
    }

    fun clampLong(l: Long): Long {
        // Example: Long.MAX_VALUE becomes 4611686018427387903, Long.MIN_VALUE becomes
        // -4611686018427387903, and 42 is unchanged.
        return if (l < -MAX_CHUNK_LENGTH) {
            -MAX_CHUNK_LENGTH
        } else {
            if (l > MAX_CHUNK_LENGTH) MAX_CHUNK_LENGTH else l
        }
    }

    @JvmStatic
    fun hasStoragePermission(): Boolean {
        // 检测权限
        val result = true
        // AppContext.instance must be set before this runs; the !! below throws otherwise.
        val context = AppContext.instance
        val sdkVersion = Build.VERSION.SDK_INT
        // From Android 13 (TIRAMISU) both READ_MEDIA_AUDIO and READ_MEDIA_IMAGES must be granted,
        // before it READ_EXTERNAL_STORAGE alone; the first missing one returns false.
        if (sdkVersion >= Build.VERSION_CODES.TIRAMISU) {
            val storagePermission = arrayOf(
                Manifest.permission.READ_MEDIA_AUDIO,
                Manifest.permission.READ_MEDIA_IMAGES
            )
            for (p in storagePermission) {
                if (ContextCompat.checkSelfPermission(context!!.getContext(), p)
                    != PackageManager.PERMISSION_GRANTED
                ) {
                    return false
                }
            }
        } else {
            val storagePermission = arrayOf(Manifest.permission.READ_EXTERNAL_STORAGE)
            for (p in storagePermission) {
                if (ContextCompat.checkSelfPermission(context!!.getContext(), p)
                    != PackageManager.PERMISSION_GRANTED
                ) {
                    return false
                }
            }
        }
        return result
    }

    /**
     * Null gives null, a file Uri maps straight to its path, and a content Uri is queried for a
     * path column; any other scheme, an empty cursor or an empty column value also give null.
     */
    fun getFileFromUri(context: Context?, contentResolver: ContentResolver?, fileUri: Uri?): File? {
        if (fileUri == null) {
            return null
        }
        if ("file" == fileUri.scheme) {
            return File(fileUri.path!!)
        }
        if (ContentResolver.SCHEME_CONTENT == fileUri.scheme) {
            var cursor: Cursor? = null
            try {
                val proj = arrayOf(
                    MediaStore.Images.Media.DATA,
                    MediaStore.Images.Media.DISPLAY_NAME
                )
                // contentResolver must be non-null here; the resulting NullPointerException is not
                // caught and leaves the method.
                cursor = contentResolver!!.query(fileUri, proj, null, null, null)
                if (cursor != null && cursor.moveToFirst()) {
                    var column_index = -1
                    // Uris from the com.google.android.gallery3d provider are read from
                    // DISPLAY_NAME, all others from DATA; a column the cursor lacks gives index -1
                    // and ends in null.
                    if (fileUri.toString().startsWith("content://com.google.android.gallery3d")) {
                        column_index = cursor.getColumnIndex(MediaStore.Images.Media.DISPLAY_NAME)
                    } else {
                        column_index = cursor.getColumnIndex(MediaStore.Images.Media.DATA)
                    }
                    if (column_index != -1) {
                        val dataPath = cursor.getString(column_index)
                        if (!TextUtils.isEmpty(dataPath)) {
                            return File(dataPath)
                        }
                    }
                }
            } catch (e: IllegalArgumentException) {
                // A provider that rejects the query with IllegalArgumentException has its content
                // copied to a temporary file instead; a SecurityException just ends in null, and
                // the finally block still closes the cursor on every path.
                return copyUriToTempFile(context, contentResolver, fileUri)
            } catch (e: SecurityException) {
            } finally {
                cursor?.close()
            }
        }
        return null
    }

    /**
     * 当MediaStore查询失败时使用该方法从URI获取文件
     * 该方法将URI的内容复制到缓存目录临时文件，并返回该临时文件
     *
     * @param context  上下文，用于获取缓存目录
     * @param resolver ContentResolver实例，用于打开文件描述符
     * @param uri      内容URI，指向要读取的文件
     * @return 临时文件，如果无法创建或复制失败则返回null
     */
    fun copyUriToTempFile(context: Context?, resolver: ContentResolver?, uri: Uri?): File? {
        // The caller owns the returned file in the cache directory; this method never deletes it.
        // A null resolver, context or file descriptor throws a NullPointerException that is not
        // caught, while an IOException, such as from a Uri that cannot be opened, returns null.
        if (uri == null) {
            return null
        }

        // 尝试打开文件描述符，如果失败则返回null
        var input: FileInputStream? = null
        var output: FileOutputStream? = null
        try {
            input = FileInputStream(resolver!!.openFileDescriptor(uri, "r")!!.fileDescriptor)
            // 在应用的缓存目录下创建临时文件
            val tmpPath: String = File.createTempFile("image", "tmp", context!!.cacheDir).absolutePath
            output = FileOutputStream(tmpPath)
            // 从输入流读取数据并写入输出流
            val buf = ByteArray(4096)
            var len: Int
            // Copies in 4096-byte chunks until read returns -1 at end of stream; each write uses
            // len, so a short final chunk writes no stale bytes.
            while ((input.read(buf).also { len = it }) != -1) {
                output.write(buf, 0, len)
            }
            return File(tmpPath)
        } catch (e: IOException) {
            return null
        } finally {
            // 关闭输入输出流，忽略关闭过程中的异常
            closeQuietly(input)
            closeQuietly(output)
        }
    }

    /**
     * Keys inside SP_AROUTER_CACHE for the last recorded version.
     */
    private const val LAST_VERSION_NAME = "LAST_VERSION_NAME"
    private const val LAST_VERSION_CODE = "LAST_VERSION_CODE"
    /**
     * Pending version values: set by hasVersionChanged when it sees a new version and persisted by
     * saveVersionInfo; until then they stay null and 0.
     */
    var lastVersionName: String? = null
    var lastVersionCode: Int = 0

    /**
     * Returns false only when the installed version name and code both equal the stored ones. A
     * first run, where nothing is stored and the reads give null and -1, or any difference records
     * the new values in lastVersionName and lastVersionCode and returns true. If package info
     * cannot be read it logs and returns true without updating them; a null versionName throws at
     * the !!.
     */
    fun hasVersionChanged(app: BaseApp): Boolean {
        var packageInfo: PackageInfo?
        try {
            packageInfo = app.packageManager.getPackageInfo(
                app.packageName, PackageManager.GET_CONFIGURATIONS
            )
        } catch (e: Exception) {
            Router.logger.error("ARouter::", "Get package info error.")
            packageInfo = null
        }

        if (packageInfo != null) {
            val newVersionName: String = packageInfo.versionName!!
            val newVersionCode: Int = packageInfo.versionCode
            val preferences: SharedPreferences =
                app.getSharedPreferences("SP_AROUTER_CACHE", Context.MODE_PRIVATE)
            if (newVersionName == preferences.getString(LAST_VERSION_NAME, null)
                && newVersionCode == preferences.getInt(LAST_VERSION_CODE, -1)
            ) {
                return false
            }
            lastVersionName = newVersionName
            lastVersionCode = newVersionCode
        }
        return true
    }

    /**
     * 根据选中颜色为 CheckBox 的按钮着色，禁用状态使用半透明的黑色或白色
     */
    fun tintCheckBox(checkBox: CheckBox?, color: Int) {
        // The disabled colour is white when the primary text colour is light (a dark background)
        // and black otherwise, at 0.3 alpha.
        val disabledColor: Int = CommonUtils.scaleAlpha(
            if (CommonUtils.isLightColor(
                    CommonUtils.getAttrColor(
                        checkBox!!.context,
                        android.R.attr.textColorPrimary,
                        0
                    )
                )
            ) Color.WHITE else Color.BLACK, 0.3f
        )
        // Enabled unchecked boxes take colorControlNormal, enabled checked ones the given color,
        // and disabled ones the translucent color whether checked or not; each state set names
        // both flags, so exactly one entry matches any box.
        checkBox
            .buttonTintList = ColorStateList(
            arrayOf(
                intArrayOf(android.R.attr.state_enabled, -android.R.attr.state_checked),
                intArrayOf(android.R.attr.state_enabled, android.R.attr.state_checked),
                intArrayOf(-android.R.attr.state_enabled, -android.R.attr.state_checked),
                intArrayOf(-android.R.attr.state_enabled, android.R.attr.state_checked)
            ), intArrayOf(
                CommonUtils.getAttrColor(checkBox.context, R.attr.colorControlNormal, 0),
                color, disabledColor, disabledColor
            )
        )
    }

    /**
     * Here toIndex is an exclusive end index, unlike the element counts in rangeEquality and
     * toStringBuilder; fromIndex equal to toIndex clears nothing. Example: fillNull(arr, 1, 3)
     * nulls arr[1] and arr[2].
     */
    fun fillNull(arr: Array<Any?>, fromIndex: Int, toIndex: Int) {
        for (index in fromIndex..<toIndex) {
            arr[index] = null
        }
    }
}

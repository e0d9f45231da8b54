/*
 * Provides static helpers through FileUtils' companion object, plus two empty open hooks that
 * subclasses of this abstract class may override. Apart from deleteRecursively calling itself,
 * only one call path links the helpers: deleteExpiredApks and deleteStaleApks query a download
 * list, judge each entry by file age and, in the second case, by installed package versions, and
 * pass each file they drop to markAndDeleteFile. detectCharset stands on its own, but it must
 * allocate EncodingTables' arrays and run initTables before it scores anything, and it rewrites
 * the shared EncodingTables.charsetNames on every call. The remaining helpers, from okio text
 * sniffing to environment checks on the process memory map, installed packages, a system property
 * and fixed paths, each stand alone and keep no state between calls.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.util

import android.content.Context
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.text.TextUtils
import android.util.Base64
import android.view.View
import android.widget.ImageView
import app.callback2.AppContextProvider
import app.callbacks.DefaultErrorHandler
import app.callbacks.IndexedMapper
import app.charset.EncodingTables
import app.player.SongDeleteTask
import app.receiver.DownloadReceiverHolder
import theme.ViewUtils
import com.bytedance.sdk.component.utils.wp
import com.ss.android.socialbase.downloader.downloader.e
import com.ss.android.socialbase.downloader.e.dl
import com.ss.android.socialbase.downloader.i.z_2
import com.ss.android.socialbase.downloader.pf.m_2
import io.reactivex.Single
import java.io.BufferedReader
import java.io.EOFException
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.FileReader
import java.lang.reflect.Field
import java.util.Collections
import kotlin.collections.builders.ListBuilder
import okio.Buffer
import yyzd.musicplayer.ui.activity.base.BaseActivity
import yyzd.musicplayer.util.ComposeTransformer

abstract class FileUtils {

    companion object {

        @JvmField
        var cachedFlag: Boolean? = null

        /**
         * Builds a cold Single: the SongDeleteTask callable only runs when something subscribes,
         * and its result then passes through IndexedMapper and then ComposeTransformer, in that
         * order. The task receives soft before deletePhysical, the reverse of this method's
         * parameter order, so keep that pairing in mind if either flag is renamed or moved.
         */
        @JvmStatic
        fun createPlaylistSingle(
            songId: Long,
            playListName: String,
            activity: BaseActivity?,
            deletePhysical: Boolean,
            soft: Boolean
        ): Single<Any> =
            Single.fromCallable(SongDeleteTask(songId, playListName, activity, soft, deletePhysical))
                .map(IndexedMapper<Any>(23, DefaultErrorHandler(6)))
                .compose(ComposeTransformer<Any, Any>())

        /**
         * Samples the start of the buffer without consuming it, because copyTo writes into a
         * separate Buffer and leaves the receiver's size and read position unchanged. A
         * non-whitespace ISO control code point such as 0 returns false, while tab, newline and
         * carriage return count as whitespace and pass. An empty buffer exits the loop with
         * nothing read and returns true.
         */
        @JvmStatic
        fun Buffer.isProbablyUtf8(): Boolean {
            try {
                val prefix = Buffer()
                val byteCount = size
                // Caps the copy at 64 bytes. Sixteen code points of at most four bytes each fit
                // within that, so a long buffer is never copied in full.
                copyTo(prefix, 0, (if (byteCount > 64) 64 else byteCount))
                for (i in 0 until 16) {
                    if (prefix.exhausted()) {
                        break
                    }
                    val codePoint = prefix.readUtf8CodePoint()
                    if (Character.isISOControl(codePoint) && !Character.isWhitespace(codePoint)) {
                        return false
                    }
                }
                return true
            } catch (e: EOFException) {
                return false
            }
        }

        /**
         * Reads a possibly private field on view by reflection. If the field holds an ImageView
         * that has a drawable, the drawable is replaced with the result of ViewUtils.tintDrawable
         * for color. A null or non-ImageView value makes the cast throw, and an ImageView without
         * a drawable is left untouched.
         */
        @JvmStatic
        fun tintImageField(
            view: View?,
            field: Field,
            color: Int
        ) {
            // Needed for private or otherwise inaccessible fields; without it field.get throws
            // IllegalAccessException.
            field.setAccessible(true)
            val imageView = field.get(view) as ImageView
            if (imageView.getDrawable() != null) {
                imageView.setImageDrawable(ViewUtils.tintDrawable(imageView.getDrawable(), color))
            }
        }

        /**
         * Runs the same check as isProbablyUtf8 step for step, only with explicit this receivers.
         * Any change to the rule has to be made in both for their answers to stay equal.
         */
        @JvmStatic
        fun Buffer.isProbablyUtf8Ext(): Boolean {
            try {
                val prefix = Buffer()
                val byteCount = this.size
                this.copyTo(prefix, 0, (if (byteCount > 64) 64 else byteCount))
                for (i in 0 until 16) {
                    if (prefix.exhausted()) {
                        break
                    }
                    val codePoint = prefix.readUtf8CodePoint()
                    if (Character.isISOControl(codePoint) && !Character.isWhitespace(codePoint)) {
                        return false
                    }
                }
                return true
            } catch (e: EOFException) {
                return false
            }
        }

        /**
         * ListBuilder is internal to the Kotlin standard library, so this line compiles only
         * because of the file-level Suppress of INVISIBLE_MEMBER and INVISIBLE_REFERENCE.
         */
        @JvmStatic
        fun newListBuilder(): MutableList<Any?> = ListBuilder()

        /**
         * Returns null unless both strings are non-empty. Otherwise the text from m_2.z is
         * Base64-decoded with flags 0, and each decoded byte is XORed with the key's characters in
         * turn, cycling through the key. Each XOR result becomes one char of the output.
         */
        @JvmStatic
        fun decodeXorBase64(encoded: String?, key: String?): String? {
            if (!encoded.isNullOrEmpty() && !key.isNullOrEmpty()) {
                val byteArray =
                    Base64.decode(
                        m_2.z(encoded),
                        0
                    )
                val length = key.length
                val dataLength = byteArray.size
                val stringBuilder = StringBuilder()
                var keyIndex = 0
                // keyIndex runs from 0 to length-1 and then wraps. With a three-character key and
                // seven bytes it takes the values 0,1,2,0,1,2,0, because the modulo only fires
                // when keyIndex reaches length and so always resets it to 0.
                for (i in 0 until dataLength) {
                    if (keyIndex >= length) {
                        keyIndex %= length
                    }
                    // Bytes are signed and toInt sign-extends them. Byte 3 with key code 49 gives
                    // 50, the char '2'. Byte -1 with a key code below 128 gives a negative Int,
                    // and toChar keeps its low 16 bits, a char between 0xFF80 and 0xFFFF.
                    stringBuilder.append((byteArray[i].toInt() xor key[keyIndex].code).toChar())
                    keyIndex++
                }
                return stringBuilder.toString()
            }
            return null
        }

        /**
         * Appends value to sb in this order of precedence. A supplied formatter always decides,
         * even for null. Otherwise, null and CharSequence values go through append(CharSequence?),
         * which writes the text "null" for null; a Char is appended as one character; anything
         * else is appended as its toString().
         */
        @JvmStatic
        fun <T> appendFormatted(
            sb: StringBuilder,
            value: T?,
            formatter: ((T?) -> CharSequence)?
        ) {
            if (formatter != null) {
                sb.append(formatter.invoke(value))
            } else if (value == null || value is CharSequence) {
                sb.append(value as? CharSequence)
            } else if (value is Char) {
                sb.append(value)
            } else {
                sb.append(value.toString())
            }
        }

        /**
         * Collections.singletonList has a fixed size of one, so add, remove or set on the result
         * throws UnsupportedOperationException.
         */
        @JvmStatic
        fun <E> singletonListOf(element: E): List<E> =
            Collections.singletonList(element)

        /**
         * Writes null into array[index] when index is below the array size and does nothing for
         * larger indices. A negative index still reaches the store and throws
         * ArrayIndexOutOfBoundsException. The unchecked cast to Array<Any?> is what lets null be
         * stored whatever T is.
         */
        @JvmStatic
        @Suppress("UNCHECKED_CAST")
        fun <T> clearElement(index: Int, array: Array<T>) {
            if (index < array.size) {
                (array as Array<Any?>)[index] = null
            }
        }

        /**
         * Returns true as soon as either of two checks matches. First it scans this process's own
         * memory map for mapped paths ending in .so or .jar and tests each against three strings
         * from m_2.z. Then it asks the PackageManager about each of seven package names from
         * m_2.z. It returns false only when nothing matches.
         */
        @JvmStatic
        fun hasMatchingLibraryOrPackage(context: android.content.Context): Boolean {
            try {
                val hashSet = HashSet<String>()
                val pid = android.os.Process.myPid()
                val path = "/proc/$pid/maps"
                // Paths are collected into a HashSet first, so a library mapped in several regions
                // is tested once. Iteration order over the set does not matter because the first
                // hit returns.
                val bufferedReader = BufferedReader(FileReader(path))
                while (true) {
                    val readLine = bufferedReader.readLine() ?: break
                    val s = readLine
                    if (s.endsWith(".so") || s.endsWith(".jar")) {
                        // The path is taken as everything after the last space on the maps line,
                        // so a path that itself contains a space is cut down to its final segment.
                        hashSet.add(s.substring(s.lastIndexOf(" ") + 1))
                    }
                }
                bufferedReader.close()
                for (libPath in hashSet) {
                    if (libPath.contains(
                            m_2.z("636f6d2e73617572696b2e737562737472617465")
                        )
                    ) {
                        return true
                    }
                    if (libPath.contains(
                            m_2.z("58706f7365644272696467652e6a6172")
                        )
                    ) {
                        return true
                    }
                    if (libPath.contains(
                            m_2.z("6c696273616e64686f6f6b2e656478702e736f")
                        )
                    ) {
                        return true
                    }
                }
            } catch (e: Exception) {
                // 读取失败时继续检查已安装的包
            }
            // The package checks run whether the map scan found nothing or failed part way, since
            // the catch above only swallows the error.
            val packageManager = context.packageManager
            for (item in listOf(
                m_2.z("64652e726f62762e616e64726f69642e78706f736564"),
                m_2.z("636f6d2e746f706a6f686e77752e6d616769736b"),
                m_2.z("696f2e76612e6578706f736564"),
                m_2.z("636f6d2e77696e642e636f74746572"),
                m_2.z("6f72672e6d656f776361742e656478706f7365642e6d616e61676572"),
                m_2.z("6d652e7765697368752e657870"),
                m_2.z("636f6d2e73617572696b2e737562737472617465")
            )) {
                // A package counts as present only when getPackageInfo returns a non-null value
                // without throwing. NameNotFoundException is handed to wp.z and the loop moves on
                // to the next name, while any other exception leaves the method.
                try {
                    val packageInfo = packageManager.getPackageInfo(item, 0)
                    if (packageInfo != null) {
                        return true
                    }
                } catch (e: PackageManager.NameNotFoundException) {
                    wp.z(e)
                }
            }
            return false
        }

        /** 删除超过 download_file_expire_hours（默认 7 天）的 APK 下载文件并移除其下载任务 */
        @JvmStatic
        fun deleteExpiredApks() {
            // Invoked ahead of the download query; the instance it returns is not kept.
            DownloadReceiverHolder.getInstance()
            // Obtains the list for the APK MIME type by calling dl on the object from e.g with the
            // application context. A null or empty list leaves the method with nothing deleted.
            val downloadInfos =
                com.ss.android.socialbase.downloader.downloader.e.g(
                    AppContextProvider.getContext()
                )
                    .dl("application/vnd.android.package-archive")
            if (downloadInfos != null && downloadInfos.size > 0) {
                for (i in downloadInfos.indices) {
                    val downloadInfo = downloadInfos[i]
                    // Each entry's file is rebuilt from wp() as the directory and i() as the file
                    // name.
                    val file =
                        File(downloadInfo.wp(), downloadInfo.i())
                    // The expiry in hours comes from the settings looked up by the entry's e()
                    // value under download_file_expire_hours, with 0 as the default.
                    val maxApkDownloadDurationTime =
                        z_2.z(downloadInfo.e())
                            .z("download_file_expire_hours", 0)
                    val appDownloadTimeout = maxApkDownloadDurationTime
                    // Zero or negative hours fall back to seven days, 604,800,000 ms. A setting of
                    // 24 gives 24 × 3,600 × 1,000 = 86,400,000 ms, computed in Long so that large
                    // hour counts cannot overflow Int.
                    val expireDuration: Long =
                        if (maxApkDownloadDurationTime <= 0) 86400L * 1000 * 7 else appDownloadTimeout.toLong() * 3600 * 1000
                    // Only regular files at least expireDuration old are touched. After the file
                    // is overwritten and deleted, uy is called with the same e() value, so the
                    // file and its entry are dropped together. Younger files and missing paths
                    // keep both.
                    if (file.isFile && file.exists() && System.currentTimeMillis() - file.lastModified() >= expireDuration) {
                        markAndDeleteFile(file)
                        com.ss.android.socialbase.downloader.downloader.e.g(
                            AppContextProvider.getContext()
                        )
                            .uy(downloadInfo.e())
                    }
                }
            }
        }

        /** 删除已完成的 APK 文件：过期的直接删除，未过期的仅在已安装同版本或更高版本时删除 */
        @JvmStatic
        fun deleteStaleApks() {
            // Unlike deleteExpiredApks, this reads the list through g on the explicitly cast
            // object from e.g and builds each path from kb() and gz(). Null entries in the list
            // are skipped.
            val context: android.content.Context? =
                AppContextProvider.getContext()
            val instance: Any? = com.ss.android.socialbase.downloader.downloader.e.g(
                context
            )
            val downloadInfos: List<dl?>? =
                (instance as com.ss.android.socialbase.downloader.downloader.e).g(
                    "application/vnd.android.package-archive"
                )
            if (downloadInfos != null && !downloadInfos.isEmpty()) {
                for (i in downloadInfos.indices) {
                    val downloadInfo = downloadInfos[i]
                    if (downloadInfo != null) {
                        val savePath = downloadInfo.kb() + File.separator + downloadInfo.gz()
                        val file = File(savePath)
                        if (file.exists()) {
                            // Age is measured from the file's last-modified time, so anything that
                            // rewrites the file restarts the clock.
                            val timeSinceModified = System.currentTimeMillis() - file.lastModified()
                            val downloadSettings =
                                z_2.z(
                                    downloadInfo.e()
                                )
                            // A positive download_complete_file_expire_hours replaces the
                            // seven-day default; for example, 48 hours gives 3,600 × 48 × 1,000 =
                            // 172,800,000 ms.
                            var defaultExpiry: Long = 86400L * 7 * 1000
                            val customExpiry =
                                downloadSettings.z("download_complete_file_expire_hours", 0)
                            if (customExpiry > 0) defaultExpiry = 3600L * customExpiry * 1000
                            // Inside this block each continue keeps the file, and only falling out
                            // of the block reaches markAndDeleteFile below. Files at or past the
                            // expiry never enter it, so they reach the deletion directly.
                            if (timeSinceModified < defaultExpiry) {
                                val appContext: android.content.Context? =
                                    AppContextProvider.getContext()
                                if (appContext == null || TextUtils.isEmpty(savePath)) {
                                    continue
                                }
                                try {
                                    val apkFile = File(savePath)
                                    if (!apkFile.exists()) {
                                        continue
                                    }
                                    // A null result means the package manager could not read the
                                    // file as an APK, and the file is then kept.
                                    val packageArchiveInfo =
                                        appContext.packageManager.getPackageArchiveInfo(
                                            apkFile.absolutePath,
                                            0
                                        )
                                    if (packageArchiveInfo == null) {
                                        continue
                                    }
                                    val packageName = packageArchiveInfo.packageName
                                    val versionCode = packageArchiveInfo.versionCode
                                    var installedInfo: PackageInfo?
                                    try {
                                        installedInfo =
                                            appContext.packageManager.getPackageInfo(
                                                packageName,
                                                0
                                            )
                                    } catch (e: PackageManager.NameNotFoundException) {
                                        installedInfo = null
                                    }
                                    // Example: an archive with versionCode 12 is kept while
                                    // version 10 is installed and deleted once 12 or 13 is
                                    // installed. It is also kept when no package of that name is
                                    // installed.
                                    if (installedInfo == null || versionCode > installedInfo.versionCode) {
                                        continue
                                    }
                                } catch (e2: Exception) {
                                    // Any other failure while inspecting the archive is passed to
                                    // wp.z and the file is kept, so an error on this path never
                                    // leads to deletion.
                                    wp.z(e2)
                                    continue
                                }
                            }
                            markAndDeleteFile(file)
                        }
                    }
                }
            }
        }

        /** 系统属性值为 "0" 或任一路径存在时返回 true */
        @JvmStatic
        fun matchesPropertyOrPaths(): Boolean {
            var propertyValue: String? = null
            try {
                // android.os.SystemProperties is not public SDK API, so it is reached by
                // reflection, with null as the receiver because get is static. Any failure, such
                // as a missing class or method, is swallowed and leaves propertyValue null, and
                // the check then falls through to the path list.
                val getter =
                    Class.forName(
                        "android.os.SystemProperties"
                    ).getMethod(
                        "get", String::class.java
                    )
                val value = getter.invoke(
                    null,
                    m_2.z(
                        "726f2e736563757265"
                    )
                )
                // A non-null result is cast to String. Anything else would throw
                // ClassCastException, which the empty catch also absorbs.
                if (value != null) propertyValue = value as String
            } catch (e: Exception) {
            }
            if (propertyValue != null && "0" == propertyValue) {
                return true
            }
            val paths = arrayOf(
                m_2.z("2f7362696e2f7375"),
                m_2.z("2f73797374656d2f62696e2f7375"),
                m_2.z("2f73797374656d2f7862696e2f7375"),
                m_2.z("2f646174612f6c6f63616c2f7862696e2f7375"),
                m_2.z("2f646174612f6c6f63616c2f62696e2f7375"),
                m_2.z("2f73797374656d2f73642f7862696e2f7375"),
                m_2.z(
                    "2f73797374656d2f62696e2f6661696c736166652f7375"
                ),
                m_2.z("2f646174612f6c6f63616c2f7375")
            )
            // 0..7 is inclusive and covers exactly the eight entries of paths. An added path is
            // never checked unless this range is widened too.
            for (i in 0..7) {
                if (androidx.core.content.BridgeUtils.pathExists(paths[i])) {
                    return true
                }
            }
            return false
        }

        /** 按各编码的字节特征与对照表为文件打分，最高分超过 50 时返回对应编码名，否则返回最后一项 */
        @JvmStatic
        fun detectCharset(filePath: String): String {
            // Reads the whole file into memory and fills a 24-slot score array, one slot per entry
            // of charsetNames, using separate byte-pattern tests. Most tests combine how often
            // high bytes start a valid pair with the weights the tables hold for those pairs. The
            // winning slot's index picks the name, so the order of charsetNames and the indices
            // written below must stay aligned.
            val nameResult = EncodingTables()
            // charsetNames lives on EncodingTables' companion and is reassigned on every call, so
            // all code sees this array afterwards. It repeats names so that several slots share
            // one; slots 6 to 8, for instance, all name UTF-8.
            EncodingTables.charsetNames = arrayOf(
                "GB2312", "GBK", "GB18030", "ASCII", "BIG5", "EUC-TW",
                "UTF-8", "UTF-8", "UTF-8", "Unicode", "Unicode", "Unicode",
                "ISO2022CN", "ISO2022CN_CNS", "ISO2022CN_GB", "EUC_KR",
                "MS949", "ISO2022KR", "Johab", "SJIS", "EUC_JP",
                "ISO2022JP", "ASCII", "ISO8859_1"
            )
            // The tables are sized before initTables runs. Their sizes bound the indices the loops
            // compute: 94 × 94 for most two-byte tables, 94 × 158 for big5Table and 126 × 191 for
            // gbkTable and extTable.
            nameResult.gbTable = Array(94) { IntArray(94) }
            nameResult.gbkTable = Array(126) { IntArray(191) }
            nameResult.big5Table = Array(94) { IntArray(158) }
            nameResult.extTable = Array(126) { IntArray(191) }
            nameResult.euctwTable = Array(94) { IntArray(94) }
            nameResult.krTable = Array(94) { IntArray(94) }
            nameResult.jpTable = Array(94) { IntArray(94) }
            nameResult.initTables()
            val names = EncodingTables.charsetNames
            val javaFile = File(filePath)
            // The length is narrowed to Int and the file is read with one read call into an array
            // of that size. If opening or reading fails, the error is printed and the still
            // zero-filled array is scored as the file's content.
            val countResult = javaFile.length().toInt()
            val fileBytes = ByteArray(countResult)
            try {
                val fis = FileInputStream(javaFile)
                fis.read(fileBytes)
                fis.close()
            } catch (e: Exception) {
                System.err.println("Error: $e")
            }
            val scores = IntArray(24)
            // endPos stops the pair loops one byte early, so fileBytes[byteIndex + 1] stays in
            // range for a lead byte in the last position. For an empty file it is -1 and every
            // loop is skipped. The pair-based slots then score about 50 from their starting counts
            // of 1, and the ASCII slot's 75 beats them.
            val endPos = countResult - 1
            val gbTable = nameResult.gbTable as Array<IntArray>

            // ── scores[0]: GB2312 ──
            run {
                // The counters start at 1 so neither ratio divides by zero. specialByteCount over
                // nonAsciiCount is the share of high bytes that begin a valid pair, and tableSum
                // over totalWeight compares the table weights found against 500 per pair. For ten
                // valid pairs the first ratio gives 11/11 × 50 = 50.
                var byteIndex = 0
                var specialByteCount = 1
                var nonAsciiCount = 1
                var totalWeight = 1L
                var tableSum = 0L
                while (byteIndex < endPos) {
                    val currentByte = fileBytes[byteIndex].toInt()
                    // A negative signed byte is 0x80 or above. The extra byteIndex++ below
                    // consumes it together with the next byte whether or not they form a valid
                    // pair, so each pair counts once in nonAsciiCount.
                    if (currentByte < 0) {
                        nonAsciiCount++
                        if (currentByte in -95..-9) {
                            val trailByte = fileBytes[byteIndex + 1].toInt()
                            if (trailByte in -95..-2) {
                                specialByteCount++
                                totalWeight += 500L
                                // Signed ranges map to table indices: lead -80 (0xB0) gives row 15
                                // and trail -95 (0xA1) gives column 0. A zero table entry still
                                // earns 200 when the row lies in 15..54.
                                val row = currentByte + 95
                                val col = trailByte + 95
                                val value = gbTable[row][col]
                                if (value != 0) {
                                    tableSum += value
                                } else if (row in 15..54) {
                                    tableSum += 200L
                                }
                            }
                        }
                        byteIndex++
                    }
                    byteIndex++
                }
                // Example: ten valid pairs whose entries are all zero in rows 15..54 give tableSum
                // 2,000 and totalWeight 5,001. That is 2,000/5,001 × 50 ≈ 20, plus 11/11 × 50 =
                // 50, for a score of 69.
                scores[0] = (
                    tableSum.toFloat() / totalWeight * 50.0f
                    + specialByteCount.toFloat() / nonAsciiCount * 50.0f
                ).toInt()
            }

            val gbkTable = nameResult.gbkTable as Array<IntArray>

            // ── scores[1]: GBK ──
            run {
                var byteIndex = 0
                var specialByteCount = 1
                var nonAsciiCount = 1
                var totalWeight = 1L
                var tableSum = 0L
                while (byteIndex < endPos) {
                    val currentByte = fileBytes[byteIndex].toInt()
                    if (currentByte < 0) {
                        nonAsciiCount++
                        val trailByte = fileBytes[byteIndex + 1].toInt()
                        // Tries the GB2312 pair rule against gbTable first and the wider GBK rule
                        // against gbkTable second. Unlike the GB2312 slot, the trail byte is read
                        // for every high byte.
                        if (currentByte in -95..-9 && trailByte in -95..-2) {
                            specialByteCount++
                            totalWeight += 500L
                            val row = currentByte + 95
                            val col = trailByte + 95
                            val value = gbTable[row][col]
                            if (value != 0) {
                                tableSum += value
                            } else if (row in 15..54) {
                                tableSum += 200L
                            }
                        } else if (currentByte in -127..-2 && (trailByte in -128..-2 || trailByte in 64..126)) {
                            specialByteCount++
                            totalWeight += 500L
                            // Lead -127 (0x81) gives row 0. Trail bytes 64..126 map to columns
                            // 0..62 and signed trails -128..-2 map to 64..190, so column 63 is
                            // never used. In this branch a zero entry adds nothing.
                            val row = currentByte + 127
                            val col = if (trailByte in 64..126) trailByte - 64 else trailByte + 192
                            val value = gbkTable[row][col]
                            if (value != 0) {
                                tableSum += value
                            }
                        }
                        byteIndex++
                    }
                    byteIndex++
                }
                // The final minus 1 puts GBK one point below any slot with the same raw value,
                // such as GB2312 on text made only of GB2312 pairs.
                scores[1] = (
                    tableSum.toFloat() / totalWeight * 50.0f
                    + specialByteCount.toFloat() / nonAsciiCount * 50.0f
                ).toInt() - 1
            }

            // ── scores[2]: GB18030 ──
            run {
                // Extends the GBK rules with bounds checks on the trail byte and a four-byte case:
                // lead, digit 48..57, lead, digit. That case counts as a valid sequence but adds
                // no table weight.
                var byteIndex = 0
                var specialByteCount = 1
                var nonAsciiCount = 1
                var totalWeight = 1L
                var tableSum = 0L
                while (byteIndex < endPos) {
                    val currentByte = fileBytes[byteIndex].toInt()
                    if (currentByte < 0) {
                        nonAsciiCount++
                        if (currentByte in -95..-9 && byteIndex + 1 < countResult && fileBytes[byteIndex + 1].toInt() in -95..-2) {
                            specialByteCount++
                            totalWeight += 500L
                            val row = currentByte + 95
                            val col = fileBytes[byteIndex + 1].toInt() + 95
                            val value = gbTable[row][col]
                            if (value != 0) {
                                tableSum += value
                            } else if (row in 15..54) {
                                tableSum += 200L
                            }
                        } else if (currentByte in -127..-2 && byteIndex + 1 < countResult && (fileBytes[byteIndex + 1].toInt() in -128..-2 || fileBytes[byteIndex + 1].toInt() in 64..126)) {
                            specialByteCount++
                            totalWeight += 500L
                            val trailByte = fileBytes[byteIndex + 1].toInt()
                            val row = currentByte + 127
                            val col = if (trailByte in 64..126) trailByte - 64 else trailByte + 192
                            val value = gbkTable[row][col]
                            if (value != 0) {
                                tableSum += value
                            }
                        } else if (currentByte in -127..-2 && byteIndex + 3 < countResult && fileBytes[byteIndex + 1].toInt() in 48..57 && fileBytes[byteIndex + 2].toInt() in -127..-2 && fileBytes[byteIndex + 3].toInt() in 48..57) {
                            specialByteCount++
                        }
                        // Every high byte still advances two positions, so the second half of a
                        // four-byte sequence is examined again as a new lead and trail.
                        byteIndex++
                    }
                    byteIndex++
                }
                scores[2] = (
                    tableSum.toFloat() / totalWeight * 50.0f
                    + specialByteCount.toFloat() / nonAsciiCount * 50.0f
                ).toInt() - 1
            }

            // ── scores[3]: ~{ ... ~} escaped sections ──
            run {
                var byteIndex = 0
                var sectionCount = 0
                var totalWeight = 1L
                var tableSum = 0L
                while (byteIndex < endPos) {
                    // Outside a section, a 126 followed by 125 or 126 also skips the second byte,
                    // so those pairs are never read as an opening.
                    if (fileBytes[byteIndex].toInt() == 126) {
                        val markIndex = byteIndex + 1
                        val mark = fileBytes[markIndex].toInt()
                        if (mark == 123) {
                            sectionCount++
                            byteIndex += 2
                            while (byteIndex < endPos) {
                                var currentByte = fileBytes[byteIndex].toInt()
                                if (currentByte == 10 || currentByte == 13) {
                                    break
                                }
                                // A 126 followed by 125 closes the section. byteIndex moves onto
                                // the 125 here, and the outer loop's increment then steps past it.
                                if (currentByte == 126 && fileBytes[byteIndex + 1].toInt() == 125) {
                                    byteIndex++
                                    break
                                }
                                var trailByte = fileBytes[byteIndex + 1].toInt()
                                // Bytes 33..119 are shifted down by 33, so the pair 48, 33 lands
                                // on row 15, column 0 of gbTable.
                                if (currentByte in 33..119 && trailByte in 33..119) {
                                    currentByte -= 33
                                    trailByte -= 33
                                    totalWeight += 500L
                                    val value = gbTable[currentByte][trailByte]
                                    if (value != 0) {
                                        tableSum += value
                                    } else if (currentByte in 15..54) {
                                        tableSum += 200L
                                    }
                                } else if (currentByte in 161..247 && trailByte in 161..247) {
                                    currentByte += 95
                                    trailByte += 95
                                    totalWeight += 500L
                                    val value = gbTable[currentByte][trailByte]
                                    if (value != 0) {
                                        tableSum += value
                                    } else if (currentByte in 15..54) {
                                        tableSum += 200L
                                    }
                                }
                                byteIndex += 2
                            }
                        } else if (mark == 125 || mark == 126) {
                            byteIndex = markIndex
                        }
                    }
                    byteIndex++
                }
                // The table term works as in the pair slots, but the second term is a fixed bonus
                // by section count: 39 for one section, 41 for two to four, 50 for five or more.
                // One section holding a single zero-weight pair in rows 15..54 gives 200/501 × 50
                // ≈ 19.96 plus 39, a score of 58.
                scores[3] = (
                    tableSum.toFloat() / totalWeight * 50.0f
                    + (when {
                        sectionCount > 4 -> 50.0f
                        sectionCount > 1 -> 41.0f
                        sectionCount > 0 -> 39.0f
                        else -> 0.0f
                    })
                    ).toInt()
            }

            val big5Table = nameResult.big5Table as Array<IntArray>

            // ── scores[4]: BIG5 ──
            run {
                var byteIndex = 0
                var specialByteCount = 1
                var nonAsciiCount = 1
                var totalWeight = 1L
                var tableSum = 0L
                while (byteIndex < endPos) {
                    val currentByte = fileBytes[byteIndex].toInt()
                    if (currentByte < 0) {
                        nonAsciiCount++
                        if (currentByte in -95..-7) {
                            val trailByte = fileBytes[byteIndex + 1].toInt()
                            if (trailByte in 64..126 || trailByte in -95..-2) {
                                specialByteCount++
                                totalWeight += 500L
                                // Leads -95..-7 (0xA1..0xF9) give rows 0..88. Trail 64..126 maps
                                // to columns 0..62 and signed -95..-2 to 64..157, leaving 63
                                // unused. Zero entries earn 200 in rows 3..37.
                                val row = currentByte + 95
                                val col = if (trailByte in 64..126) trailByte - 64 else trailByte + 159
                                val value = big5Table[row][col]
                                if (value != 0) {
                                    tableSum += value
                                } else if (row in 3..37) {
                                    tableSum += 200L
                                }
                            }
                        }
                        byteIndex++
                    }
                    byteIndex++
                }
                scores[4] = (
                    tableSum.toFloat() / totalWeight * 50.0f
                    + specialByteCount.toFloat() / nonAsciiCount * 50.0f
                ).toInt()
            }

            val euctwTable = nameResult.euctwTable as Array<IntArray>

            // ── scores[5]: EUC-TW ──
            run {
                // A four-byte sequence of -114 (0x8E), a byte in -95..-80 and two bytes in -95..-2
                // counts as valid without table weight and skips all four bytes. Two-byte pairs
                // use euctwTable, with 150 for zero entries in rows 35..92. A high byte that
                // starts no valid pair advances only one position, so the byte after it is tested
                // as a lead in turn.
                var byteIndex = 0
                var specialByteCount = 1
                var nonAsciiCount = 1
                var totalWeight = 1L
                var tableSum = 0L
                while (byteIndex < endPos) {
                    val currentByte = fileBytes[byteIndex].toInt()
                    if (currentByte < 0) {
                        nonAsciiCount++
                        if (byteIndex + 3 < countResult && currentByte == -114 && fileBytes[byteIndex + 1].toInt() in -95..-80 && fileBytes[byteIndex + 2].toInt() in -95..-2 && fileBytes[byteIndex + 3].toInt() in -95..-2) {
                            specialByteCount++
                            byteIndex += 3
                        } else if (currentByte in -95..-2) {
                            val trailByte = fileBytes[byteIndex + 1].toInt()
                            if (trailByte in -95..-2) {
                                specialByteCount++
                                totalWeight += 500L
                                val row = currentByte + 95
                                val col = trailByte + 95
                                val value = euctwTable[row][col]
                                if (value != 0) {
                                    tableSum += value
                                } else if (row in 35..92) {
                                    tableSum += 150L
                                }
                                byteIndex++
                            }
                        }
                    }
                    byteIndex++
                }
                scores[5] = (
                    tableSum.toFloat() / totalWeight * 50.0f
                    + specialByteCount.toFloat() / nonAsciiCount * 50.0f
                ).toInt()
            }

            // ── scores[12]: ISO2022CN ──
            run {
                // Only bytes inside runs contribute. A run opens with the bytes 27, 36, 41, 65
                // (scored against gbTable) or 27, 36, 41, 71 (scored against euctwTable) and ends
                // at the next 27. charCount grows once per step inside a run, a matched pair being
                // one step, and serves as the denominator instead of nonAsciiCount.
                var byteIndex = 0
                var specialByteCount = 1
                var charCount = 1
                var totalWeight = 1L
                var tableSum = 0L
                while (byteIndex < endPos) {
                    if (fileBytes[byteIndex].toInt() == 27) {
                        val lastIndex = byteIndex + 3
                        if (lastIndex < countResult) {
                            val secondByte = fileBytes[byteIndex + 1].toInt()
                            if (secondByte == 36 && fileBytes[byteIndex + 2].toInt() == 41 && fileBytes[lastIndex].toInt() == 65) {
                                byteIndex += 4
                                while (byteIndex < endPos) {
                                    var currentByte = fileBytes[byteIndex].toInt()
                                    if (currentByte == 27) {
                                        break
                                    }
                                    charCount++
                                    if (currentByte in 33..119) {
                                        var trailByte = fileBytes[byteIndex + 1].toInt()
                                        if (trailByte in 33..119) {
                                            specialByteCount++
                                            currentByte -= 33
                                            trailByte -= 33
                                            totalWeight += 500L
                                            val value = gbTable[currentByte][trailByte]
                                            if (value != 0) {
                                                tableSum += value
                                            } else if (currentByte in 15..54) {
                                                tableSum += 200L
                                            }
                                            byteIndex++
                                        }
                                    }
                                    byteIndex++
                                }
                            } else if (secondByte == 36 && fileBytes[byteIndex + 2].toInt() == 41 && fileBytes[lastIndex].toInt() == 71) {
                                byteIndex += 4
                                while (byteIndex < endPos) {
                                    var currentByte = fileBytes[byteIndex].toInt()
                                    if (currentByte == 27) {
                                        break
                                    }
                                    charCount++
                                    if (currentByte in 33..126) {
                                        var trailByte = fileBytes[byteIndex + 1].toInt()
                                        if (trailByte in 33..126) {
                                            specialByteCount++
                                            totalWeight += 500L
                                            currentByte -= 33
                                            trailByte -= 33
                                            val value = euctwTable[currentByte][trailByte]
                                            if (value != 0) {
                                                tableSum += value
                                            } else if (currentByte in 35..92) {
                                                tableSum += 150L
                                            }
                                            byteIndex++
                                        }
                                    }
                                    byteIndex++
                                }
                            }
                            // A closing ESC ( B (27, 40, 66) is skipped as a whole. A run left open
                            // at the end of the data stops there.
                            if (byteIndex < countResult && fileBytes[byteIndex].toInt() == 27) {
                                val endIndex = byteIndex + 2
                                if (endIndex < countResult && fileBytes[byteIndex + 1].toInt() == 40 && fileBytes[endIndex].toInt() == 66) {
                                    byteIndex = endIndex
                                }
                            }
                        }
                    }
                    byteIndex++
                }
                // Data with no such run keeps every counter at its start value and scores 0/1 × 50
                // + 1/1 × 50 = 50.
                scores[12] = (
                    tableSum.toFloat() / totalWeight * 50.0f
                    + specialByteCount.toFloat() / charCount * 50.0f
                ).toInt()
            }

            // ── scores[6]: UTF-8 ──
            run {
                // Unlike the pair loops, this runs to countResult and bounds-checks each
                // continuation byte. Two-byte leads -64..-33 (0xC0..0xDF) and three-byte leads
                // -32..-17 (0xE0..0xEF) count only when followed by continuation bytes in
                // -128..-65 (0x80..0xBF). Four-byte sequences and stray bytes count toward neither
                // total.
                var byteIndex = 0
                var asciiCount = 0
                var utf8ByteCount = 0
                while (byteIndex < countResult) {
                    val currentByte = fileBytes[byteIndex].toInt()
                    // True exactly for bytes 0..127, since masking with 0x7f leaves those
                    // unchanged while a negative Int loses its sign bits.
                    if ((currentByte and 0x7f) == currentByte) {
                        asciiCount++
                    } else if (currentByte in -64..-33 && byteIndex + 1 < countResult && fileBytes[byteIndex + 1].toInt() in -128..-65) {
                        utf8ByteCount += 2
                        byteIndex++
                    } else if (currentByte in -32..-17 && byteIndex + 2 < countResult && fileBytes[byteIndex + 1].toInt() in -128..-65 && fileBytes[byteIndex + 2].toInt() in -128..-65) {
                        utf8ByteCount += 3
                        byteIndex += 2
                    }
                    byteIndex++
                }
                var utf8Score: Int
                // The score is the percentage of non-ASCII bytes that sit in valid sequences. It
                // is kept only above 98, or above 95 with more than 30 such bytes, and is
                // otherwise 0, as it is for all-ASCII data. Example: 970 of 1,000 high bytes gives
                // 97 and is kept, while 19 of 20 gives 95 and becomes 0.
                if (asciiCount != countResult) {
                    utf8Score = (utf8ByteCount.toFloat() / (countResult - asciiCount) * 100.0f).toInt()
                    if (utf8Score <= 98 && (utf8Score <= 95 || utf8ByteCount <= 30)) {
                        utf8Score = 0
                    }
                } else {
                    utf8Score = 0
                }
                scores[6] = utf8Score
            }

            // ── scores[9]: Unicode byte order mark ──
            scores[9] = run {
                // Either order of -2, -1 (0xFE 0xFF) in the first two bytes sets slot 9 to 100. A
                // file shorter than two bytes scores 0.
                if (countResult > 1 && (fileBytes[0].toInt() == -2 && fileBytes[1].toInt() == -1 || fileBytes[0].toInt() == -1 && fileBytes[1].toInt() == -2)) {
                    100
                } else {
                    0
                }
            }

            val krTable = nameResult.krTable as Array<IntArray>

            // ── scores[15]: EUC_KR ──
            run {
                var byteIndex = 0
                var specialByteCount = 1
                var nonAsciiCount = 1
                var totalWeight = 1L
                var tableSum = 0L
                while (byteIndex < endPos) {
                    val currentByte = fileBytes[byteIndex].toInt()
                    if (currentByte < 0) {
                        nonAsciiCount++
                        val trailByte = fileBytes[byteIndex + 1].toInt()
                        // Both bytes must lie in -95..-2 (0xA1..0xFE), and krTable is indexed by
                        // each plus 95, so 0xB0, 0xA1 reads row 15, column 0. There is no bonus
                        // for zero entries.
                        if (currentByte in -95..-2 && trailByte in -95..-2) {
                            specialByteCount++
                            totalWeight += 500L
                            val value = krTable[currentByte + 95][trailByte + 95]
                            if (value != 0) {
                                tableSum += value
                            }
                        }
                        byteIndex++
                    }
                    byteIndex++
                }
                scores[15] = (
                    tableSum.toFloat() / totalWeight * 50.0f
                    + specialByteCount.toFloat() / nonAsciiCount * 50.0f
                ).toInt()
            }

            // ── scores[16]: MS949 ──
            run {
                var byteIndex = 0
                var specialByteCount = 1
                var nonAsciiCount = 1
                var totalWeight = 1L
                var tableSum = 0L
                while (byteIndex < endPos) {
                    val currentByte = fileBytes[byteIndex].toInt()
                    if (currentByte < 0) {
                        nonAsciiCount++
                        val trailByte = fileBytes[byteIndex + 1].toInt()
                        // Accepts leads 0x81..0xFE with trails that are ASCII letters or
                        // 0x81..0xFE, but only pairs inside the EUC_KR range look up krTable. The
                        // other accepted pairs add 500 to totalWeight and nothing to tableSum,
                        // which lowers the table term.
                        if (currentByte in -127..-2 && (trailByte in 65..90 || trailByte in 97..122 || trailByte in -127..-2)) {
                            specialByteCount++
                            totalWeight += 500L
                            if (currentByte in -95..-2 && trailByte in -95..-2) {
                                val value = krTable[currentByte + 95][trailByte + 95]
                                if (value != 0) {
                                    tableSum += value
                                }
                            }
                        }
                        byteIndex++
                    }
                    byteIndex++
                }
                scores[16] = (
                    tableSum.toFloat() / totalWeight * 50.0f
                    + specialByteCount.toFloat() / nonAsciiCount * 50.0f
                ).toInt()
            }

            // Slot 18, named Johab in charsetNames, has no test and stays at 0.
            scores[18] = 0

            // ── scores[17]: ISO2022KR ──
            run {
                var byteIndex = 0
                while (true) {
                    if (byteIndex < countResult) {
                        // Slot 17 is all or nothing: byte 27 followed by the characters $, ) and C
                        // anywhere in the data gives 100, otherwise 0.
                        if (byteIndex + 3 < countResult && fileBytes[byteIndex].toInt() == 27 && fileBytes[byteIndex + 1].toInt().toChar() == '$' && fileBytes[byteIndex + 2].toInt().toChar() == ')' && fileBytes[byteIndex + 3].toInt().toChar() == 'C') {
                            scores[17] = 100
                            break
                        }
                        byteIndex++
                    } else {
                        scores[17] = 0
                        break
                    }
                }
            }

            // ── scores[22]: ASCII ──
            run {
                // Starts at 75 and loses 5 for each byte that is negative or 27, reaching 0 after
                // 15 such bytes. The final pick needs more than 50, so four such bytes (75 - 20 =
                // 55) still let ASCII win, while five leave exactly 50, which cannot.
                var asciiScore = 75
                for (i in 0 until countResult) {
                    val currentByte = fileBytes[i].toInt()
                    if (currentByte < 0 || currentByte == 27) {
                        asciiScore -= 5
                    }
                    if (asciiScore <= 0) {
                        asciiScore = 0
                        break
                    }
                }
                scores[22] = asciiScore
            }

            val jpTable = nameResult.jpTable as Array<IntArray>

            // ── scores[19]: SJIS ──
            run {
                var byteIndex = 0
                var specialByteCount = 1
                var nonAsciiCount = 1
                var totalWeight = 1L
                var tableSum = 0L
                while (byteIndex < endPos) {
                    var currentByte = fileBytes[byteIndex].toInt()
                    if (currentByte < 0) {
                        nonAsciiCount++
                        val nextIndex = byteIndex + 1
                        // Leads 0x81..0x9F (-127..-97) or 0xE0..0xEF (-32..-17) count as valid
                        // when followed by a trail of 64..126 or of 0x80..0xFC (-128..-4).
                        if (nextIndex < countResult && (currentByte in -127..-97 || currentByte in -32..-17)) {
                            var trailByte = fileBytes[nextIndex].toInt()
                            if (trailByte in 64..126 || trailByte in -128..-4) {
                                specialByteCount++
                                totalWeight += 500L
                                trailByte += 256
                                val adjustedTrail = if (trailByte < 159) 1 else 0
                                if (currentByte + 256 < 160) {
                                    currentByte += 144
                                } else {
                                    currentByte += 80
                                }
                                // Example: lead 0x88 (-120) is 136 once 256 is added, which is
                                // under 160, so 144 is added to the signed value to give 24. Trail
                                // 0x9F (-97) becomes 159, not below 159, so adjustedTrail is 0,
                                // and row = 24 × 2 - 0 - 32 = 16.
                                val row = (currentByte shl 1) - adjustedTrail - 32
                                // Lead 0xEF (-17) becomes 63, which gives row 94 for trails of 159
                                // or more; this check skips that row, since jpTable has only 94
                                // rows.
                                if (row < jpTable.size) {
                                    val rowValues = jpTable[row]
                                    if (32 < rowValues.size) {
                                        val value = rowValues[32]
                                        if (value != 0) {
                                            tableSum += value
                                        }
                                    }
                                }
                                byteIndex = nextIndex
                            }
                        }
                    }
                    byteIndex++
                }
                scores[19] = (
                    tableSum.toFloat() / totalWeight * 50.0f
                    + specialByteCount.toFloat() / nonAsciiCount * 50.0f
                ).toInt() - 1
            }

            // ── scores[20]: EUC_JP ──
            run {
                var byteIndex = 0
                var specialByteCount = 1
                var nonAsciiCount = 1
                var totalWeight = 1L
                var tableSum = 0L
                while (byteIndex < endPos) {
                    val currentByte = fileBytes[byteIndex].toInt()
                    if (currentByte < 0) {
                        nonAsciiCount++
                        val trailByte = fileBytes[byteIndex + 1].toInt()
                        // Applies the same pair rule and indexing as the EUC_KR slot, but against
                        // jpTable.
                        if (currentByte in -95..-2 && trailByte in -95..-2) {
                            specialByteCount++
                            totalWeight += 500L
                            val value = jpTable[currentByte + 95][trailByte + 95]
                            if (value != 0) {
                                tableSum += value
                            }
                        }
                        byteIndex++
                    }
                    byteIndex++
                }
                scores[20] = (
                    tableSum.toFloat() / totalWeight * 50.0f
                    + specialByteCount.toFloat() / nonAsciiCount * 50.0f
                ).toInt()
            }

            // ── scores[21]: ISO2022JP ──
            run {
                var byteIndex = 0
                while (true) {
                    if (byteIndex < countResult) {
                        // Any byte 27 followed by the characters $ and B sets slot 21 to 100. The
                        // test needs byteIndex + 2 to lie inside the data.
                        if (byteIndex + 2 < countResult && fileBytes[byteIndex].toInt() == 27 && fileBytes[byteIndex + 1].toInt().toChar() == '$' && fileBytes[byteIndex + 2].toInt().toChar() == 'B') {
                            scores[21] = 100
                            break
                        }
                        byteIndex++
                    } else {
                        scores[21] = 0
                        break
                    }
                }
            }

            // ── Slots that always score 0 ──
            scores[10] = 0
            // These slots have no test. IntArray already starts at zero, so these writes only make
            // the 0 explicit; slots 7 and 8 are never written and stay 0 as well.
            scores[11] = 0
            scores[14] = 0
            scores[13] = 0
            scores[23] = 0

            // ── Find best match ──
            var bestScore = 0
            // bestIndex starts at 23 and the scan uses a strict >, so among equal top scores the
            // lowest index wins, and an all-zero array leaves 23.
            var bestIndex = 23
            run {
                val scoresSize = 24
                for (j in 0 until scoresSize) {
                    if (scores[j] > bestScore) {
                        bestIndex = j
                        bestScore = scores[j]
                    }
                }
            }
            // A best score of 50 or less falls back to slot 23, ISO8859_1. For example, a top
            // score of 50 from the GB2312 slot returns ISO8859_1, while 51 returns GB2312.
            return names[if (bestScore > 50) bestIndex else 23]
        }

        /** 向文件写入 "1" 后删除文件 */
        @JvmStatic
        fun markAndDeleteFile(file: File?) {
            // FileOutputStream truncates the file, so its old content is gone before the write. An
            // Exception while opening or writing is passed to wp.z and the stream is closed, and
            // deletion still follows. Any other Throwable closes the stream and is rethrown
            // without deleting. A null file fails in the constructor and then again at file!!.
            var fos: FileOutputStream? = null
            try {
                fos = FileOutputStream(file)
                fos.write("1".toByteArray())
                fos.close()
            } catch (e: Exception) {
                wp.z(e)
                if (fos != null) {
                    try {
                        fos.close()
                    } catch (e2: Exception) {
                        wp.z(e2)
                    }
                }
            } catch (throwable: Throwable) {
                if (fos != null) {
                    try {
                        fos.close()
                    } catch (e2: Exception) {
                        wp.z(e2)
                    }
                }
                throw throwable
            }
            // The Boolean returned by delete is not checked, so callers get no signal when removal
            // fails.
            file!!.delete()
        }

        /** 递归删除目录及其所有内容 */
        @JvmStatic
        fun deleteRecursively(dirPath: String) {
            // A missing path returns at once, and a plain file is deleted on its own. For a
            // directory, the contents are removed depth-first and the directory last, because
            // File.delete only removes empty directories. A null from list(), as for an unreadable
            // directory, leaves everything in place.
            val dir = File(dirPath)
            if (!dir.exists()) return
            if (dir.isFile) {
                dir.delete()
                return
            }
            val fileList: Array<String> = dir.list() ?: return
            for (i in fileList.indices) {
                // Avoids a doubled separator: "/a/" with "b" gives "/a/b", the same as "/a" with
                // "b".
                val subPath: String =
                    if (dirPath.endsWith(File.separator)) dirPath + fileList[i]
                    else dirPath + File.separator + fileList[i]
                val subDir = File(subPath)
                if (subDir.isFile) {
                    subDir.delete()
                }
                if (subDir.isDirectory) {
                    deleteRecursively(subPath)
                }
            }
            dir.delete()
        }
    }

    /**
     * Empty open hook that takes the context and a GlideBuilder; the base version does nothing
     * with either, and subclasses may override it.
     */
    open fun applyGlideOptions(
        context: Context?,
        glideOptions: com.bumptech.glide.GlideBuilder?
    ) {
    }

    /**
     * Empty open hook that takes the context, the Glide instance and its Registry; calling the
     * base version has no effect.
     */
    open fun registerGlideComponents(
        context: Context?,
        glide: com.bumptech.glide.Glide?,
        registry: com.bumptech.glide.Registry?
    ) {
    }
}

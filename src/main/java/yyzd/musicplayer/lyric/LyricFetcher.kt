/*
 * Finds a song's lyric text and turns it into timed rows. The text comes from a .lrc file beside
 * the song, the audio file's tag, one of three HTTP services, or a file the user picks. priority
 * and savePriority keep the user's order of sources in the "Setting" preferences. The file readers
 * pass raw bytes through decode, which tries strict UTF-8 first and then a guessed charset. Every
 * reader returns "" rather than null when it finds nothing. parse does not depend on the readers
 * and takes the result of any of them.
 */
package yyzd.musicplayer.lyric

import android.content.Context
import android.net.Uri
import app.lyric2.LyricLine
import app.util.FileUtils
import app.util2.CommonUtils
import java.io.File
import java.io.IOException
import java.nio.charset.Charset
import java.util.concurrent.TimeUnit
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.OkHttpClient
import okhttp3.Request
import org.jaudiotagger.audio.AudioFileIO
import org.jaudiotagger.tag.FieldKey
import yyzd.musicplayer.R
import yyzd.musicplayer.bean.mp3.Song

/**
 * Reads the LRC text of a song from one [Source] and parses LRC text into [LyricLine]s sorted by time.
 * Each read gives "" when the source has nothing.
 */
class LyricFetcher {

    enum class Status {
        SEARCHING, NO, NORMAL
    }

    /**
     * The lyric sources, in their default priority. The online ones take their base URL from the system property
     * [urlProperty]; [errorKind] is their LyricSearchErrorHandler kind.
     */
    enum class Source(val titleRes: Int, val errorKind: Int, val urlProperty: String?, val defaultUrl: String?) {
        LOCAL(R.string.lyric_source_local, 0, null, null),
        EMBEDDED(R.string.lyric_source_embedded, 0, null, null),
        NETEASE(R.string.lyric_source_netease, 2, "app.lyric.netease.baseUrl", "https://netease-lyric.service.example/"),
        KUGOU(R.string.lyric_source_kugou, 3, "app.lyric.kugou.baseUrl", "https://kugou-lyric.service.example/"),
        QQ(R.string.lyric_source_qq, 1, "app.lyric.qq.baseUrl", "https://qq-lyric.service.example/");

        /**
         * A system property, when set, replaces the built-in base URL. Only the online constants
         * have urlProperty and defaultUrl set. searchOnline appends "lyric" directly, so the base
         * needs its trailing slash.
         */
        fun baseUrl(): String = System.getProperty(urlProperty!!) ?: defaultUrl!!
    }

    companion object {
        /** "Setting" key of the source order, the source names joined by ','. */
        const val KEY_PRIORITY = "lyric_priority"

        /**
         * The pattern is anchored at the start, so tags count only while they lead the line.
         * "[00:01][00:02]x" gives two times, but "[00:01] [00:02]x" gives one time with the text
         * "[00:02]x". Minutes and seconds are required; the fraction after "." or ":" is optional.
         */
        private val timeTag = Regex("^\\[(\\d+:\\d+(?:[.:]\\d+)?)]")

        /**
         * One client is shared by every online search and is built on first use.
         */
        private val client: OkHttpClient by lazy {
            OkHttpClient.Builder().connectTimeout(5, TimeUnit.SECONDS).readTimeout(10, TimeUnit.SECONDS).build()
        }

        /** The sources in the order the priority dialog saved; sources missing from the setting follow in default order. */
        @JvmStatic
        fun priority(context: Context): List<Source> {
            val saved = CommonUtils.getStringPref(context, "Setting", "", KEY_PRIORITY).orEmpty()
            // Unknown names are dropped and repeats are kept once. An empty setting splits to
            // [""], which matches nothing. For example, "EMBEDDED,x,EMBEDDED" gives EMBEDDED, then
            // LOCAL and the online sources in declaration order.
            val order = saved.split(',').mapNotNull { name -> Source.values().firstOrNull { it.name == name } }.distinct()
            return order + Source.values().filter { it !in order }
        }

        @JvmStatic
        fun savePriority(context: Context, sources: List<Source>) {
            // Only the names are stored, so a list that lacks a source is completed by priority on
            // the next read.
            CommonUtils.putString(context, "Setting", KEY_PRIORITY, sources.joinToString(",") { it.name })
        }

        /**
         * Each line may start with several time tags ("[01:02.50][02:10.00]text"); every tag gives one row at
         * d.parseDurationMs of its time (62500 and 130000 ms), and lines without a time tag ([ti:], [ar:], text)
         * are skipped. A row at the same time as the row before it is that row's translation.
         */
        @JvmStatic
        fun parse(text: String): List<LyricLine> {
            val rows = ArrayList<LyricLine>()
            for (raw in text.lines()) {
                var rest = raw.trim()
                val times = ArrayList<String>()
                while (true) {
                    // Each pass removes one leading tag. The loop stops at the first text that is
                    // not a tag, and that text becomes the row text for every collected time.
                    val match = timeTag.find(rest) ?: break
                    times.add(match.groupValues[1])
                    rest = rest.substring(match.range.last + 1)
                }
                for (time in times) {
                    // A tag whose time cannot be parsed is dropped on its own; the line's other
                    // tags still make rows.
                    val ms = try {
                        com.bumptech.glide.AppHelpers.parseDurationMs(time)
                    } catch (e: NumberFormatException) {
                        continue
                    }
                    rows.add(LyricLine(time, ms, rest.trim()))
                }
            }
            // The list sort is stable, so rows that compare equal keep their file order. The
            // earlier row keeps its text and the later one becomes its translation.
            rows.sort()
            val merged = ArrayList<LyricLine>()
            for (row in rows) {
                val last = merged.lastOrNull()
                // A row takes only one translation. A third row at the same index, or a following
                // row with empty text, is kept as a row of its own.
                if (last != null && last.index == row.index && last.translation.isEmpty() && row.text.isNotEmpty()) {
                    last.translation = row.text
                } else {
                    merged.add(row)
                }
            }
            return merged
        }

        /** The .lrc file in the song's folder with the song file's name (the extension's case is ignored). */
        @JvmStatic
        fun readLocal(song: Song): String {
            val file = File(song.data)
            // A missing parent folder, a missing song file, an unreadable folder or no matching
            // name all give "".
            val dir = file.parentFile ?: return ""
            if (!file.exists()) return ""
            val lrc = dir.listFiles()?.firstOrNull {
                // The whole name is compared ignoring case, so "Song.mp3" also finds "song.LRC".
                it.isFile && it.name.equals(file.nameWithoutExtension + ".lrc", ignoreCase = true)
            } ?: return ""
            return readText(lrc)
        }

        /** The lyric field of the song file's tag. */
        @JvmStatic
        fun readEmbedded(song: Song): String {
            val file = File(song.data)
            if (!file.exists()) return ""
            // A file without a tag gives "". Read failures of the tag library are not caught here
            // and reach the caller.
            return AudioFileIO.read(file).tag?.getFirst(FieldKey.LYRICS).orEmpty()
        }

        /**
         * GET <base URL>lyric?title=&artist=&duration= (duration in ms) of the online source; the reply body is the
         * LRC text. A reply other than 200 is an error, which the caller turns into the next source.
         */
        @JvmStatic
        fun searchOnline(source: Source, song: Song): String {
            // addQueryParameter encodes the title and artist. A malformed base URL makes toHttpUrl
            // throw IllegalArgumentException.
            val url = (source.baseUrl() + "lyric").toHttpUrl().newBuilder()
                .addQueryParameter("title", song.title)
                .addQueryParameter("artist", song.artist)
                .addQueryParameter("duration", song.duration.toString())
                .build()
            // execute blocks, so this must run off the main thread. use closes the reply on every
            // path, including the thrown error.
            client.newCall(Request.Builder().url(url).build()).execute().use { response ->
                if (response.code != 200) throw IOException("HTTP " + response.code + " from " + url)
                // A reply without a body gives "".
                return response.body?.string().orEmpty()
            }
        }

        /** A lyric file the user picked. */
        @JvmStatic
        fun readUri(context: Context, uri: Uri): String {
            // A provider that returns no stream gives "". With no file path, decode falls back to
            // GBK for bytes that are not UTF-8.
            val bytes = context.contentResolver.openInputStream(uri)?.use { it.readBytes() } ?: return ""
            return decode(bytes, null)
        }

        private fun readText(file: File): String = decode(file.readBytes(), file)

        /** UTF-8 when the bytes are valid UTF-8, else the charset FileUtils.detectCharset guesses for the file. */
        private fun decode(bytes: ByteArray, file: File?): String {
            // A fresh decoder reports malformed input instead of replacing it, and that is what
            // makes the UTF-8 test strict. The leading byte-order mark is removed only on this
            // path.
            val decoder = Charsets.UTF_8.newDecoder()
            try {
                return decoder.decode(java.nio.ByteBuffer.wrap(bytes)).toString().removePrefix("\uFEFF")
            } catch (e: java.nio.charset.CharacterCodingException) {
            }
            val name = if (file != null) FileUtils.detectCharset(file.path) else "GBK"
            val charset = try {
                Charset.forName(name)
            } catch (e: Exception) {
                // An unknown or unsupported charset name also ends at GBK.
                Charset.forName("GBK")
            }
            return String(bytes, charset)
        }
    }
}

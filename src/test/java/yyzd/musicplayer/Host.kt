/*
 * Supplies the device parts that Robolectric tests of the music player need and Robolectric lacks,
 * plus a few helpers that act like a user. install resets process-wide state by reflection,
 * registers the media provider, gives the shadow media player each file's real length, and binds
 * MusicService so that bindService from any screen reaches one instance. song writes tagged silent
 * WAV files under external storage, and fetch downloads stream URLs with the headers
 * HostMediaPlayer recorded at setDataSource. The view helpers walk only the shown view tree, while
 * await and tap advance the main looper between real-time waits so background work can finish.
 */
package yyzd.musicplayer

import android.app.Activity
import android.content.ComponentName
import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.EditText
import android.widget.ListView
import android.widget.TextView
import java.time.Duration
import android.os.Environment
import app.common.ThrottleHolder
import app.player.LocaleHelper
import app.player.PrivacyHelper
import media.MediaStoreProvider
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.util.DataSource
import org.jaudiotagger.audio.AudioFileIO
import java.io.DataOutputStream
import java.io.File
import java.io.FileOutputStream
import org.jaudiotagger.tag.FieldKey
import yyzd.musicplayer.service.MusicService
import yyzd.musicplayer.ui.activity.SplashActivity

/**
 * The host's part that Robolectric leaves out: the device's media store, the music service that
 * bindService reaches, and what the media player finds in an audio file (its real duration, read from
 * the file). Process-wide singletons are put back as a new process would have them.
 */
object Host {
    /** The music service of this process. */
    @JvmStatic
    lateinit var service: org.robolectric.android.controller.ServiceController<MusicService>

    /** The splash screens the running test started. */
    private val splashes = mutableListOf<org.robolectric.android.controller.ActivityController<SplashActivity>>()

    /** Starts the splash screen, the app's start, as the host would. */
    fun splash(): SplashActivity = Robolectric.buildActivity(SplashActivity::class.java).setup().also { splashes += it }.get()

    /** Finishes and destroys the test's splash screens, so no late answer of theirs (cloud config, ad SDK) reaches a later test. */
    fun endSplashes() = splashes.onEach { it.get().finish(); it.destroy() }.clear()

    /**
     * Tests call this once, after writing their songs and before starting any screen. Calling it
     * again builds a new MusicService controller and binds that one in place of the old.
     */
    @JvmStatic
    fun install() {
        PrivacyHelper.lock.initialized = false
        com.bumptech.glide.AppHelpers.lyricCache = null // the lyric cache is opened afresh in the new cache folder
        app.bridge.CallbackBridge.instance = null // the ad click table is opened afresh
        app.callback2.AppContextProvider.context = null // the ad download code takes this run's application
        com.ss.android.socialbase.downloader.downloader.dl.z(null as android.content.Context?)
        // A new process opens the database (and its repository) afresh.
        for (c in listOf(yyzd.musicplayer.db.room.AppDatabase::class.java, app.db.room.PlaylistRepository::class.java))
            // A null receiver makes set write the static field. If either class has no field named
            // instance, this throws NoSuchFieldException and install stops there.
            c.getDeclaredField("instance").apply { isAccessible = true }.set(null, null)
        // The shared throttle's lastClickTime goes back to 0, the value a new process starts with,
        // instead of keeping a time from an earlier test.
        ThrottleHolder.ClickThrottle::class.java.getDeclaredField("lastClickTime").apply { isAccessible = true }
            .setLong(ThrottleHolder.clickThrottle, 0L)
        // MusicLibrary is a Kotlin object, so the object itself is the receiver whose size field
        // is set to null.
        yyzd.musicplayer.util.MusicLibrary::class.java.getDeclaredField("size").apply { isAccessible = true }
            .set(yyzd.musicplayer.util.MusicLibrary, null)
        // A new process starts in the device's language and reads the stored choice again.
        val app = RuntimeEnvironment.getApplication()
        // locales[0] is the system configuration's first, preferred locale. applyLocale runs while
        // the index is still 0, and the index becomes -1 only after that call.
        LocaleHelper.defaultLocale = android.content.res.Resources.getSystem().configuration.locales[0]
        LocaleHelper.languageIndex = 0
        LocaleHelper.applyLocale(app)
        LocaleHelper.languageIndex = -1
        // The provider is registered under "media", the authority MediaStore uses. Content
        // resolver queries and HostMediaScanner's scan_file call therefore reach it.
        Robolectric.setupContentProvider(MediaStoreProvider::class.java, "media")
        // Robolectric asks this for every data source a player is given. DataSource keeps its
        // string private, which is why it is read by reflection here.
        ShadowMediaPlayer.setMediaInfoProvider { source ->
            val name = DataSource::class.java.getDeclaredField("dataSource").apply { isAccessible = true }
                .get(source) as String
            val file = if (name.startsWith("http")) fetch(name) else File(if (name.startsWith("file:")) Uri.parse(name).path!! else name)
            // When fetch's request failed, its file is already deleted, so a refused stream gets
            // null here, the same as a missing local file.
            if (file.isFile) {
                // preciseTrackLength is in seconds as a double. A 3 s song from song() gives 3.0,
                // which becomes a duration of 3000 ms; the second MediaInfo argument, 0, is the
                // preparation delay.
                val seconds = AudioFileIO.read(file).audioHeader.preciseTrackLength
                ShadowMediaPlayer.MediaInfo((seconds * 1000).toInt(), 0)
            } else null
        }
        // create() runs only onCreate and does not start the service. Its onBind binder is handed
        // to the shadow application, so every bindService for MusicService connects to this one
        // instance.
        service = Robolectric.buildService(MusicService::class.java).create()
        shadowOf(app).setComponentNameAndServiceForBindService(
            ComponentName(app, MusicService::class.java), service.get().onBind(Intent(app, MusicService::class.java))
        )
        // The device's accelerometer, which shake to skip listens to.
        val sensors = app.getSystemService(android.content.Context.SENSOR_SERVICE) as android.hardware.SensorManager
        // The accelerometer is added only when none is present, so no second one is added
        // alongside an existing one.
        if (sensors.getDefaultSensor(android.hardware.Sensor.TYPE_ACCELEROMETER) == null)
            shadowOf(sensors).addSensor(org.robolectric.shadows.ShadowSensor.newInstance(android.hardware.Sensor.TYPE_ACCELEROMETER))
        // On a device a screen that unbinds is not told the service is lost: only a crash of the service does that.
        shadowOf(app).setUnbindServiceCallsOnServiceDisconnected(false)
    }

    /**
     * A stream the media player is given (a WebDAV song): fetched as the device's player would (its HTTP stack is OkHttp), with the
     * headers the app passed with it to setDataSource; no file when the server refuses.
     */
    private fun fetch(url: String): File {
        // The call runs and blocks on the calling thread. Any failure, whether a network error, a
        // non-success reply (check throws) or a missing body, is caught by runCatching. That
        // failure deletes the partly written file, so the caller sees isFile false.
        val request = okhttp3.Request.Builder().url(url)
        // The lookup uses the exact URL string HostMediaPlayer stored. A URL with no entry is
        // fetched with no extra headers.
        HostMediaPlayer.headers[url]?.forEach { (name, value) -> request.header(name, value) }
        // The temp file keeps the URL's extension, for example ".../song.mp3" gives a file ending
        // in ".mp3", since the audio reader picks the format by extension.
        val file = File.createTempFile("stream", "." + url.substringAfterLast('.'))
        runCatching {
            okhttp3.OkHttpClient().newCall(request.build()).execute().use { reply ->
                check(reply.isSuccessful)
                file.outputStream().use { reply.body!!.byteStream().copyTo(it) }
            }
        }.onFailure { file.delete() }
        return file
    }

    /**
     * Puts a short tagged audio file (silent WAV) into the device's music folder, as a user would copy
     * one there, and returns it.
     */
    @JvmStatic
    @JvmOverloads
    fun song(title: String, artist: String, album: String, genre: String = "Pop", seconds: Int = 3): File {
        // The file goes under Music/<artist>/<title>.wav, for example Music/Ann/Alpha.wav, the
        // path LyricTest reads back. mkdirs leaves an existing folder as it is, and a file of the
        // same name is overwritten.
        val dir = File(Environment.getExternalStorageDirectory(), "Music/$artist")
        dir.mkdirs()
        val file = File(dir, "$title.wav")
        val rate = 8000
        // Each sample is one byte at 8000 samples per second, so data is the byte count: 3 s gives
        // 24000 bytes.
        val data = rate * seconds
        DataOutputStream(FileOutputStream(file)).use { out ->
            fun le32(v: Int) = out.writeInt(Integer.reverseBytes(v))
            fun le16(v: Int) = out.writeShort(java.lang.Short.reverseBytes(v.toShort()).toInt())
            // The RIFF size is the file length less 8. That is 36 header bytes plus the data, for
            // example 36 + 24000 = 24036 for a 3 s song.
            out.writeBytes("RIFF"); le32(36 + data); out.writeBytes("WAVEfmt ")
            // The fmt chunk holds its size 16, PCM format 1, one channel, the sample rate, a byte
            // rate equal to the rate (1 channel × 1 byte), a block align of 1 and 8 bits per
            // sample.
            le32(16); le16(1); le16(1); le32(rate); le32(rate); le16(1); le16(8)
            // 8-bit PCM is unsigned, so 0x80 is the midpoint and every sample is silence.
            out.writeBytes("data"); le32(data); out.write(ByteArray(data) { 0x80.toByte() })
        }
        // The finished file is read back with jaudiotagger and tagged; a tag is created when the
        // file has none. commit writes the tag into the file itself.
        val audio = AudioFileIO.read(file)
        val tag = audio.tagOrCreateAndSetDefault
        tag.setField(FieldKey.TITLE, title)
        tag.setField(FieldKey.ARTIST, artist)
        tag.setField(FieldKey.ALBUM, album)
        tag.setField(FieldKey.GENRE, genre)
        audio.commit()
        return file
    }
}

/**
 * Waits, in real time, for work off the main thread (network, disk, the player) to bring [what], letting
 * only a little virtual time pass each round so the app's own timers keep their pace.
 */
fun <T> await(what: () -> T?): T {
    // The loop runs up to 300 rounds of 20 ms virtual time and 40 ms real sleep, which is about 12
    // s real and 6 s virtual before giving up. Null means "not yet", so callers turn a false
    // condition into null.
    repeat(300) {
        // repeat is inline, so this return leaves await itself with the first non-null value.
        what()?.let { return it }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
        Thread.sleep(40)
    }
    throw AssertionError("it never came")
}

/** Starts the screen [type] (from [intent]) as the host would, and lets it settle. */
fun <A : Activity> start(type: Class<A>, intent: Intent = Intent(RuntimeEnvironment.getApplication(), type)): A =
    Robolectric.buildActivity(type, intent).setup().get().also { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500)) }

/** The next screen the app opened. */
fun opened(): Intent = await { shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity?.takeIf { it.component != null } }

/** The texts shown under [view], in screen order. */
fun texts(view: View): List<String> = when {
    // A hidden subtree, whether INVISIBLE or GONE, adds nothing. Buttons and text fields are
    // TextViews, so their labels and contents count as texts.
    view.visibility != View.VISIBLE -> emptyList()
    view is TextView -> listOf(view.text.toString())
    view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
    else -> emptyList()
}

/** The shown view under [view] that reads [text]. */
fun find(view: View, text: String): View? {
    if (view.visibility != View.VISIBLE) return null
    // The match ignores leading and trailing spaces but is otherwise exact and case-sensitive. The
    // search is depth-first, and the first match in child order wins.
    if (view is TextView && view.text.toString().trim() == text) return view
    if (view is ViewGroup) for (i in 0 until view.childCount) find(view.getChildAt(i), text)?.let { return it }
    return null
}

/** The shown view that reads [text] in the dialog on screen. */
fun inDialog(text: String): View? =
    ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }?.window?.decorView?.let { find(it, text) }

/** The first text field under [view]. */
fun edit(view: View): EditText? = view as? EditText
    ?: (view as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { edit(g.getChildAt(it)) } }

/** The first list under [view]. */
fun list(view: View): ListView? = view as? ListView
    ?: (view as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { list(g.getChildAt(it)) } }

/** The user taps (or long-taps) what reads [text] under [root] once it shows: a list row through its list, else its clickable view. */
fun tap(root: View, text: String, long: Boolean = false) {
    // await keeps retrying until the text is shown. The loop then climbs to the nearest ancestor
    // that takes this kind of click.
    var view = await { find(root, text) }
    // Trace for a short tap on a list row's text: the TextView is not clickable, so view becomes
    // the row. The row's parent is the AdapterView, so the loop breaks with the row. If nothing
    // takes the click, the climb ends at the window's root view.
    while (!(if (long) view.isLongClickable else view.isClickable) && view.parent is View) {
        val list = view.parent as? AdapterView<*>
        if (list != null && !long) break
        view = view.parent as View
    }
    val list = view.parent as? AdapterView<*>
    when {
        long -> view.performLongClick()
        // A row that is not clickable itself is clicked through its list, so the list's item
        // listener gets its adapter position and item id.
        list != null && !view.isClickable -> list.getPositionForView(view).let { list.performItemClick(view, it, list.getItemIdAtPosition(it)) }
        else -> view.performClick()
    }
    // 300 ms of virtual time lets the handlers the click posted run before the caller looks again.
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300))
}

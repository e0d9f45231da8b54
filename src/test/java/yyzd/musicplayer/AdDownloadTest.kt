/*
 * Robolectric tests that drive the ad download module through its public entry points and check
 * the visible effects: activities started, events recorded in AdEventHandler.events, notifications
 * posted, files removed and dialog buttons answered. Most tests first write a JSON settings string
 * to the "ad_download_config" prefs and refresh AppContextProvider to turn on the switch the
 * feature checks. Host.install runs before each test. Delayed work is advanced with the main
 * looper's idleFor, and results that arrive later are waited for with await.
 */
package yyzd.musicplayer

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.ResolveInfo
import android.net.Uri
import android.os.Looper
import app.callback2.AppContextProvider
import app.download.chain.ChainCallback
import app.router.intercept.InterceptorChain
import applink.ClickRequest
import applink.DeepLinkManager
import com.bumptech.glide.AppHelpers
import com.ss.android.downloadlib.AdEventHandler
import com.ss.android.socialbase.downloader.e.dl as DownloadRow
import download.task.DownloadInfo
import model.DownloadTask
import nativemodel.DeepLinkRequest
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.time.Duration
import java.util.concurrent.atomic.AtomicBoolean
import android.app.NotificationManager
import android.os.Environment
import admodel.AdDownloadModel
import app.ad.callback.SpaceCleanDownloader
import app.media.net.ProtocolAndCacheHelper
import com.ss.android.downloadlib.activity.JumpKllkActivity
import com.ss.android.socialbase.downloader.downloader.e
import downloadutil.MainHandler
import org.robolectric.shadows.ShadowStatFs
import java.io.File
import android.app.AlertDialog
import android.content.DialogInterface
import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.provider.Settings
import app.util2.tryReverseWifi
import callback.ReserveWifiCallback
import com.ss.android.downloadlib.activity.TTDelegateActivity
import com.ss.android.socialbase.appdownloader.view.DownloadTaskDeleteActivity
import com.ss.android.socialbase.appdownloader.view.JumpUnknownSourceActivity
import org.junit.Assert.assertNull
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowNetworkInfo

/**
 * Job I6, through the entries the ad SDK's download module calls (the SDK is a stand-in and no placeholder ad carries a
 * download): an app link opened by url or package with its delayed check, its click counted once, the install chain,
 * install tracking after a market jump, download notifications, clean space, the unknown-source guide, the delete-task
 * dialog and the Wi-Fi reserve prompt.
 */
@RunWith(RobolectricTestRunner::class)
class AdDownloadTest {
    /**
     * This is read on every use, so it always returns the current test's application.
     */
    private val app get() = RuntimeEnvironment.getApplication()

    @Before
    fun host() = Host.install()

    /**
     * Runs main-looper tasks due within millis (500 by default), which is how delayed checks and
     * posts fire without real waiting.
     */
    private fun idle(millis: Long = 500) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis))

    /** The downloader settings the app keeps for the ad SDK, as its server would send them. */
    private fun settings(json: String) {
        // commit writes synchronously, so the value is stored before refresh runs.
        app.getSharedPreferences("ad_download_config", Context.MODE_PRIVATE).edit().putString("settings", json).commit()
        AppContextProvider.refresh()
    }

    /**
     * Matches with a space on both sides of the event name and after the id, so id 6 does not
     * match id 61, and "click" does not match "deeplink_click".
     */
    private fun sent(event: String, id: Long) = AdEventHandler.events.filter { it.contains(" $event id=$id ") }

    /** An installed app that [intent] reaches. */
    private fun installed(intent: Intent, pkg: String) = shadowOf(app.packageManager).addResolveInfoForIntent(intent,
        ResolveInfo().apply { activityInfo = ActivityInfo().apply { packageName = pkg; name = "$pkg.Main" } })

    /**
     * Builds a click for the model id with the package, an optional open URL and, when reqId is
     * given, an extraTag JSON carrying req_id.
     */
    private fun click(id: Long, pkg: String, url: String?, reqId: String? = null) = ClickRequest(id, DownloadTask().apply {
        packageName = pkg
        deepLink = DownloadTask.DeepLink().apply { openUrl = url }
        extraTag = reqId?.let { """{"req_id":"$it"}""" }
    }, DownloadInfo(), null)

    /**
     * Presses a button of the latest AlertDialog, then lets the main-thread work it causes run.
     */
    private fun tap(button: Int) {
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(button).performClick()
        idle()
    }

    /**
     * With check_applink_mode 1, a click with a url opens that url and a click without one
     * launches the package's launcher activity. After 5000 ms, each gets a delay_success event
     * that names how it was checked.
     */
    @Test
    fun anAppLinkOpensByUrlOrPackageAndIsCheckedFiveSecondsLater() {
        settings("""{"check_applink_mode":1}""")
        val link = Intent(Intent.ACTION_VIEW, Uri.parse("racer://play?from=ad"))
        // Registering resolve info makes the package manager report an installed app that answers
        // each intent.
        installed(link, "com.example.racer")
        installed(Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage("com.example.chess"), "com.example.chess")
        assertTrue(AppHelpers.handleAppLinkClick(click(61L, "com.example.racer", "racer://play?from=ad")))
        // nextStartedActivity pops started intents in order, so this first one is the url open and
        // the next is the launcher start.
        assertEquals(link.data, shadowOf(app).nextStartedActivity.data)
        assertTrue(AppHelpers.handleAppLinkClick(click(62L, "com.example.chess", null)))
        assertEquals("com.example.chess.Main", shadowOf(app).nextStartedActivity.component!!.className)
        assertTrue(sent("deeplink_url_open", 61L).isNotEmpty() && sent("deeplink_app_open", 62L).isNotEmpty())
        // Advances the looper past the delayed check so its events are posted.
        idle(5000)
        assertTrue(await { sent("deeplink_delay_success", 61L).firstOrNull() }.contains(""""check_by":"url""""))
        assertTrue(await { sent("deeplink_delay_success", 62L).firstOrNull() }.contains(""""check_by":"package""""))
    }

    /**
     * With click_event_switch on, two identical clicks carrying the same req_id as a stored
     * request produce exactly one click event.
     */
    @Test
    fun anAppLinkClickIsReportedOnceForItsRequest() {
        settings("""{"click_event_switch":1}""")
        installed(Intent(Intent.ACTION_VIEW, Uri.parse("racer://play")), "com.example.racer")
        // The stored request's req_id matches the one the clicks carry, which ties the clicks to
        // it.
        DeepLinkManager.instance.add(DeepLinkRequest().apply { modelId = 63L; extra = """{"req_id":"r-63"}""" })
        repeat(2) { assertTrue(AppHelpers.handleAppLinkClick(click(63L, "com.example.racer", "racer://play", "r-63"))) }
        assertEquals(1, sent("click", 63L).size)
    }

    /**
     * With both opt switches on, running a row through InterceptorChain must call the callback to
     * continue and leave the row with the request's extra. Building an activity afterwards must
     * set foregroundRestored on the request.
     */
    @Test
    fun theInstallChainCopiesTheExtraAndGoesOnThenMarksTheReturn() {
        settings("""{"app_link_opt_switch":1,"app_link_opt_install_switch":1}""")
        val record = DeepLinkRequest().apply { modelId = 64L; downloadId = 64; extra = """{"req_id":"r-64"}""" }
        DeepLinkManager.instance.add(record)
        // The row id 64 equals the request's downloadId.
        val row = DownloadRow(64, "http://127.0.0.1/racer.apk", app.filesDir.path, "racer.apk")
        val next = AtomicBoolean()
        InterceptorChain.getInstance().process(row, ChainCallback { next.set(true) })
        assertTrue(next.get())
        assertEquals(record.extra, row.kv())
        Robolectric.buildActivity(Activity::class.java).setup() // the user comes back to the app
        assertTrue(record.foregroundRestored)
    }

    /**
     * JumpKllkActivity must open the market page for the package and move the stored state to 2. A
     * PACKAGE_ADDED broadcast for that package must then move it to 3 and record install_finish.
     */
    @Test
    fun anAppSentToTheMarketIsTrackedUntilInstalled() {
        settings("""{"market_install_finish_opt_switch":1}""")
        // save and putModel both use model id 21, the same value as the "id" extra the activity
        // receives.
        DeepLinkManager.instance.save(DeepLinkRequest().apply { modelId = 21L; packageName = "com.example.racer" })
        DeepLinkManager.instance.putModel(ClickRequest(21L, DownloadTask().apply { packageName = "com.example.racer" }, DownloadInfo(), null))
        val market = Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.example.racer"))
        installed(market, "com.example.market")
        val intent = Intent(app, JumpKllkActivity::class.java).putExtra("p", "com.example.racer").putExtra("id", 21L)
        Robolectric.buildActivity(JumpKllkActivity::class.java, intent).setup()
        assertEquals(market.data, shadowOf(app).nextStartedActivity.data)
        assertEquals(2, DeepLinkManager.instance.findById(21L).state)
        app.sendBroadcast(Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:com.example.racer")))
        idle()
        assertEquals(3, DeepLinkManager.instance.findById(21L).state)
        assertTrue(sent("install_finish", 21L).isNotEmpty())
    }

    /**
     * With notification_opt_2 on, scheduling the show for a download that has a stored row must
     * post a notification titled with the row's title and record download_notification_show.
     */
    @Test
    fun aStartedDownloadShowsItsNotification() {
        settings("""{"notification_opt_2":1}""")
        e.g(app).put(DownloadRow(41, "http://127.0.0.1/racer.apk", app.filesDir.path, "racer.apk")
            .apply { title = "Racer"; description = "Downloading"; status = 4 })
        val record = DeepLinkRequest().apply { modelId = 41L; downloadId = 41 }
        // The show is scheduled, not immediate, which is why the 1500 ms idle comes before the
        // notification is read.
        ProtocolAndCacheHelper.getInstance().scheduleNotificationShowOnStart(record, 1)
        idle(1500)
        // The notification is looked up under the download id, 41.
        val posted = shadowOf(app.getSystemService(NotificationManager::class.java)).getNotification(41)
        assertEquals("Racer", posted.extras.getString("android.title"))
        assertTrue(sent("download_notification_show", 41L).isNotEmpty())
    }

    /**
     * With clean_space_before_download_switch on and too little free space, cleaning must delete
     * the stale cache file, call the done callback, and record both the not-enough-space and the
     * clean-finish events.
     */
    @Test
    fun aDownloadWithTooLittleRoomCleansTheCacheFirst() {
        settings("""{"clean_space_before_download_switch":1}""")
        ShadowStatFs.registerStats(Environment.getDataDirectory(), 1000, 100, 100) // 400 KB free
        val stale = File(app.cacheDir, "old-cover.jpg").apply { writeText("cover") }
        val click = ClickRequest(31L, AdDownloadModel(31L, "http://127.0.0.1/puzzle.apk", "com.example.puzzle"), DownloadInfo(), null)
        val done = AtomicBoolean()
        // The request is 10 MB (10L shl 20 = 10,485,760 bytes), far more than the registered free
        // space, so cleaning has to start.
        SpaceCleanDownloader(MainHandler(), click, AtomicBoolean(), AtomicBoolean())
            .cleanSpaceBeforeDownload(31, 0L, 10L shl 20, { done.set(true) })
        idle(1500)
        assertTrue(done.get())
        // The stale file must be gone by the time the callback ran, which shows the cache was
        // cleared first.
        assertTrue(!stale.exists())
        assertTrue(sent("clean_space_no_enough_for_download", 31L).isNotEmpty() && sent("clean_quite_finish", 31L).isNotEmpty())
    }

    /**
     * With show_unknown_source_on_startup in the config extra, the guide's positive button must
     * open ACTION_MANAGE_UNKNOWN_APP_SOURCES for this app's package exactly once and finish the
     * activity.
     */
    @Test
    fun theUnknownSourceGuideOpensTheInstallSetting() {
        val install = Intent(Intent.ACTION_VIEW).setDataAndType(Uri.parse("file:///game.apk"), "application/vnd.android.package-archive")
        val intent = Intent(app, JumpUnknownSourceActivity::class.java).putExtra("intent", install).putExtra("id", 31)
            .putExtra("config", """{"show_unknown_source_on_startup":1}""")
        val guide = Robolectric.buildActivity(JumpUnknownSourceActivity::class.java, intent).setup().get()
        tap(DialogInterface.BUTTON_POSITIVE)
        val started = shadowOf(app).nextStartedActivity
        assertEquals(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, started.action)
        assertEquals("package:${app.packageName}", started.dataString)
        // The second null read proves that only one activity was started.
        assertNull(shadowOf(app).nextStartedActivity)
        assertTrue(guide.isFinishing)
    }

    /**
     * The delete-task activity's positive button must remove the stored row with id 32 and its
     * file, then finish.
     */
    @Test
    fun deletingADownloadTaskRemovesItsRowAndFile() {
        val apk = File(app.filesDir, "game.apk").apply { writeText("apk") }
        // The row points at the apk's own folder and name, so the file expected to disappear is
        // apk.
        e.g(app).put(DownloadRow(32, "http://127.0.0.1/game.apk", apk.parent, apk.name).apply { description = "Game" })
        val intent = Intent(app, DownloadTaskDeleteActivity::class.java).putExtra("extra_click_download_ids", 32)
        val dialog = Robolectric.buildActivity(DownloadTaskDeleteActivity::class.java, intent).setup().get()
        tap(DialogInterface.BUTTON_POSITIVE)
        assertNull(e.g(app).gz(32))
        assertTrue(!apk.exists())
        assertTrue(dialog.isFinishing)
    }

    /**
     * On a mobile connection with pause_reserve_on_wifi on, tryReverseWifi must return true and
     * start TTDelegateActivity, whose dialog passes true to the callback once the positive button
     * is pressed.
     */
    @Test
    fun aPausedDownloadOffMobileDataIsKeptForWifiWhenTheUserAgrees() {
        settings("""{"pause_reserve_on_wifi":1}""")
        val cm = app.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        // The active network is a connected mobile network, so the download is not on Wi-Fi.
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(
            NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_MOBILE, 0, true, NetworkInfo.State.CONNECTED))
        var kept: Boolean? = null
        val row = DownloadRow(33, "http://127.0.0.1/game.apk", app.filesDir.path, "game.apk")
        assertTrue(tryReverseWifi(DeepLinkRequest(), row, 4, ReserveWifiCallback { kept = it }, false, null))
        // Robolectric does not launch started intents by itself, so the test builds
        // TTDelegateActivity from the captured intent to show the prompt.
        val prompt = Robolectric.buildActivity(TTDelegateActivity::class.java, shadowOf(app).nextStartedActivity).setup().get()
        assertTrue(ShadowDialog.getLatestDialog().isShowing)
        tap(DialogInterface.BUTTON_POSITIVE)
        assertEquals(true, kept)
        assertTrue(prompt.isFinishing)
    }
}

/*
 * Robolectric tests of the app's ad flow against a local BackendServer that serves the cloud
 * config from a test resource and records config requests and events. The server starts once for
 * the class and applies its system property before any test runs. Each test installs Host first
 * and ends its splashes afterwards, and most tests reach the main screen through startToMain. The
 * checks cover which ad codes the config enables, events reaching the backend, dialogs and views
 * showing "Ad", the day counter, and the click table's 14-day window.
 */
package yyzd.musicplayer

import ad.AdCallback
import ads.splash.FeedAd
import ads.splash.FeedAdLoadListener
import android.app.Activity
import android.database.sqlite.SQLiteDatabase
import app.bridge.CallbackBridge
import app.bridge.ClickEventDbHelper
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import app.ads2.AppAdManager
import app.common.BaseUtils
import app.privacy.PrivacyDialog
import backend.BackendServer
import com.bytedance.applog.AppLog
import com.tencent.mmkv.MMKV
import org.junit.After
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import yyzd.musicplayer.ui.activity.MainActivity
import yyzd.musicplayer.ui.activity.PlayerSettingActivity
import yyzd.musicplayer.ui.activity.SearchActivity
import yyzd.musicplayer.ui.fragment.PlayListFragment
import java.io.File
import java.time.Duration

/** Jobs I1-I6: cloud config, events, the ad SDK and AppLog, the app's ads, their day counters, the ad click table. */
@RunWith(RobolectricTestRunner::class)
class AdsTest {
    companion object {
        lateinit var server: BackendServer

        @BeforeClass @JvmStatic
        fun backend() {
            // The resource path is relative, so the tests have to run with the module as the
            // working directory.
            server = BackendServer(File("src/test/resources/cloud-config-ads.json").readText())
            server.start()
            server.applySystemProperty()
        }

        @AfterClass @JvmStatic
        fun end() = server.stop()
    }

    /**
     * This is read on every use, so it always returns the current test's application.
     */
    private val app get() = RuntimeEnvironment.getApplication()

    @Before
    fun host() = Host.install()

    @After
    fun splashes() = Host.endSplashes()

    private fun idle(millis: Long = 500) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis))

    private fun Activity.withText(text: String) = find(window.decorView, text)

    /** A later start (consent given), through the splash ads to the main screen. */
    private fun startToMain(): MainActivity {
        MMKV.defaultMMKV().putBoolean("sp_agree_privacy", true)
        val splash = Host.splash()
        // Two splash ads are skipped in turn. Each waits for its Skip view, then lets the looper
        // run after the click.
        repeat(2) { await { splash.withText("Skip") }.performClick(); idle() }
        // The splash's final start must target MainActivity. The test builds that activity itself
        // because Robolectric does not launch started intents.
        assertEquals(MainActivity::class.java.name, await { shadowOf(app).nextStartedActivity }.component!!.className)
        return Robolectric.buildActivity(MainActivity::class.java).setup().get()
    }

    /**
     * A config request must reach the server and enable code 50100, while 99999, which the config
     * does not enable, stays off.
     */
    @Test
    fun cloudConfigFromTheBackendSwitchesTheAdCodesOn() {
        Host.splash()
        // takeIf yields null until the code is enabled, so the await lasts until the fetched
        // config has been applied.
        await { AppAdManager.getAppAdManager().takeIf { it.canShowAd("50100") } }
        assertTrue(server.configRequests().isNotEmpty())
        assertTrue(!AppAdManager.getAppAdManager().canShowAd("99999"))
    }

    /**
     * Starting the splash must lead to a PAGE_ON_CREATE event at the backend within 5000 ms.
     */
    @Test
    fun pageEventsReachTheBackend() {
        Host.splash()
        idle()
        assertTrue(server.awaitEvent("PAGE_ON_CREATE", 5000))
    }

    /**
     * Pressing the PrivacyDialog's agree button must start AppLog and lead to a PRIVACY_AGREE
     * event at the backend.
     */
    @Test
    fun agreeingStartsTheAdSdkAndAppLog() {
        Host.splash()
        await { ShadowDialog.getLatestDialog() as PrivacyDialog? }.binding.agreeButton.performClick()
        idle()
        assertTrue(AppLog.b)
        // The OAID answer's thread sends the event through the main looper, so the wait lets the looper run.
        await { server.awaitEvent("PRIVACY_AGREE", 0).takeIf { it } }
    }

    /**
     * With the "opap" value emptied, the splash must still move on to MainActivity, and the main
     * screen must show no dialog and no "Ad" view.
     */
    @Test
    fun withTheAdCodesSwitchedOffNoAdShowsAndTheAppRunsOn() {
        // The regex blanks the value of every "opap" string field and leaves the rest of the
        // config as it is. The finally block restores the full config for later tests.
        server.setConfig(File("src/test/resources/cloud-config-ads.json").readText().replace(Regex("\"opap\":\"[^\"]*\""), "\"opap\":\"\""))
        try {
            MMKV.defaultMMKV().putBoolean("sp_agree_privacy", true)
            // Counting requests before the start lets the test wait for a new fetch instead of one
            // left over from an earlier test.
            val asked = server.configRequests().size
            Host.splash()
            // No splash ad: the splash waits out its bounds (the SDK's start, then the ad load) and goes on.
            await { server.configRequests().takeIf { it.size > asked } }
            // The sleep gives background threads real time, which idleFor cannot provide because
            // it only advances the looper's clock.
            Thread.sleep(300)
            idle(8000)
            assertEquals(MainActivity::class.java.name, await { shadowOf(app).nextStartedActivity }.component!!.className)
            val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
            idle(3000)
            // The null-safe test passes both when no dialog was ever shown and when the latest one
            // is closed.
            assertTrue(ShadowDialog.getLatestDialog()?.isShowing != true)
            assertTrue(main.withText("Ad") == null)
        } finally {
            server.setConfig(File("src/test/resources/cloud-config-ads.json").readText())
        }
    }

    /**
     * After the splash ads, the main screen must show an interstitial that closes on "Close", and
     * a new main screen must show an ad again.
     */
    @Test
    fun splashAdsThenMainInterstitialShowAndClose() {
        startToMain()
        // The interstitial is found as a dialog showing "Ad".
        await { inDialog("Ad") }
        inDialog("Close")!!.performClick()
        idle()
        assertTrue(!ShadowDialog.getLatestDialog().isShowing)
        // The ad preloaded at the close is what the next main screen shows.
        Robolectric.buildActivity(MainActivity::class.java).setup()
        await { inDialog("Ad") }
    }

    /**
     * The playlist tab and search must each show a feed ad, closing the playlist one must hide its
     * container, and an empty load must report a failure message.
     */
    @Test
    fun feedAdsOnThePlaylistTabAndSearchAndDislikeHidesOne() {
        val main = startToMain()
        // The interstitial may not be up yet, hence the optional close.
        inDialog("Close")?.performClick()
        val page = main.supportFragmentManager.fragments.first { it is PlayListFragment }.requireView()
        val playlistAd = await { page.findViewById<ViewGroup>(R.id.ad_container)!!.takeIf { find(it, "Ad") != null } }
        find(playlistAd, "Close")!!.performClick()
        idle()
        // Closing the feed ad must set its container to GONE, not just empty it.
        assertEquals(View.GONE, playlistAd.visibility)
        val search = Robolectric.buildActivity(SearchActivity::class.java).setup().get()
        await { find(search.findViewById<ViewGroup>(R.id.ad_container)!!, "Ad") }
        // A load that comes back with no ad is a failure its caller hears of.
        var failed: String? = null
        FeedAd.instance.callback = object : AdCallback {
            override fun onAdLoaded(view: View?) {}
            override fun onAdLoadFailed(code: Int, msg: String) { failed = msg }
            override fun onAdPositionClose() {}
        }
        // An empty list is used as a load that came back with no ads.
        FeedAdLoadListener(FeedAd.instance).onFeedAdLoad(mutableListOf())
        assertEquals("feed load success, but list is null", failed)
    }

    /**
     * Clicking rl_folderwhitelist must leave sbStatusbarLyric unchanged at first. The switch may
     * flip only after the reward ad's dialog has been closed.
     */
    @Test
    fun gatedSettingsRowTogglesAfterItsRewardAd() {
        startToMain()
        val settings = Robolectric.buildActivity(PlayerSettingActivity::class.java).setup().get()
        val before = settings.binding.sbStatusbarLyric.isChecked
        settings.findViewById<View>(R.id.rl_folderwhitelist)!!.performClick()
        idle()
        assertEquals(before, settings.binding.sbStatusbarLyric.isChecked)
        await { inDialog("Ad") }
        inDialog("Close")!!.performClick()
        idle()
        assertEquals(!before, settings.binding.sbStatusbarLyric.isChecked)
    }

    /**
     * A start through to the main screen must raise the day's show count by at least two, set
     * splash_first_show, and send AD_ON_SHOW.
     */
    @Test
    fun adShowsCountInTheDayAndReachTheBackend() {
        val shown = BaseUtils.getDayIpuCount(null)
        startToMain()
        assertTrue(BaseUtils.getDayIpuCount(null) >= shown + 2)
        assertTrue(MMKV.defaultMMKV().decodeBool("splash_first_show", false))
        assertTrue(server.awaitEvent("AD_ON_SHOW", 5000))
    }

    /**
     * A stored click matches only its own model and req_id, and stops matching once it is older
     * than 14 days.
     */
    @Test
    fun anAdClickCountsOnceForFourteenDays() {
        // The click is stored for model 5 with req_id "r-1". The lookups below pass the req_id
        // inside an extra JSON.
        ClickEventDbHelper.addClick(5L, "r-1")
        val bridge = CallbackBridge.getInstance()
        assertTrue(bridge.hasClickEvent(5L, """{"req_id":"r-1"}"""))
        assertTrue(!bridge.hasClickEvent(5L, """{"req_id":"r-2"}"""))
        // The bridge's target is the click database, which lets the test age the rows directly.
        val db = bridge.target as SQLiteDatabase
        // Moving every row back 15 days (1,296,000,000 ms) puts it outside the 14-day window, so
        // the same click no longer matches.
        db.execSQL("UPDATE click_event SET time = ?", arrayOf(System.currentTimeMillis() - 15L * 24 * 3600 * 1000))
        assertTrue(!bridge.hasClickEvent(5L, """{"req_id":"r-1"}"""))
    }
}

/*
 * Runs the app's start-up under Robolectric, with the host installed before each test and the
 * splash screens ended after it. Each test drives one screen and then checks what it stored in
 * MMKV, which activity it started or what it showed. Robolectric's main looper is paused, so idle
 * must follow each start or click to run the posted work before the assertions read the result.
 */
package yyzd.musicplayer

import android.content.Intent
import android.os.Looper
import android.os.Process
import android.text.Spanned
import android.webkit.WebView
import app.core.AppContext
import app.player.PlayerApp
import app.privacy.PrivacyDialog
import app.privacy.PrivacySpan
import com.google.android.material.tabs.TabLayout
import com.solvenex.base.common.CommonWebActivity
import com.tencent.mmkv.MMKV
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowProcess
import yyzd.musicplayer.ui.activity.MainActivity
import yyzd.musicplayer.ui.activity.SplashActivity
import java.time.Duration

/** Jobs A1-A4 and G7: the app's start, consent, main screen and web page, as the host starts them. */
@RunWith(RobolectricTestRunner::class)
class StartTest {
    /**
     * A getter, so each read fetches the application Robolectric built for the current test
     * instead of keeping one from construction.
     */
    private val app get() = RuntimeEnvironment.getApplication()

    @Before
    fun host() = Host.install()

    @After
    fun splashes() = Host.endSplashes()

    /**
     * Advances the paused main looper's clock by the given time, one second by default, and runs
     * every task that falls due in it.
     */
    private fun idle(millis: Long = 1000) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis))

    private fun startSplash(): SplashActivity {
        val splash = Host.splash()
        // Lets the splash's posted start-up work run, which is where the consent dialog or the
        // next screen comes from.
        idle()
        return splash
    }

    private fun consentDialog() = await { ShadowDialog.getLatestDialog() as PrivacyDialog? }

    @Test
    fun applicationCountsLaunchesAndKeepsItsFirstInstall() {
        assertTrue(app is PlayerApp)
        val mmkv = MMKV.defaultMMKV()
        assertEquals(1, mmkv.decodeInt("sp_launch_count", 0))
        assertEquals(32, mmkv.decodeString("sp_first_install_uuid", "")!!.length)
        assertEquals(app, AppContext.context)
    }

    @Test
    fun firstStartAsksConsentAndAgreeingOpensTheMainScreen() {
        startSplash()
        val dialog = consentDialog()
        assertTrue(dialog.isShowing)
        dialog.binding.agreeButton.performClick()
        idle()
        assertTrue(MMKV.defaultMMKV().decodeBool("sp_agree_privacy", false))
        assertEquals(MainActivity::class.java.name, opened().component!!.className)
    }

    @Test
    fun rejectingConsentEndsTheApp() {
        val splash = startSplash()
        consentDialog().binding.rejectButton.performClick()
        idle()
        assertTrue(splash.isFinishing)
        // ShadowProcess records the kill of our own pid instead of ending the test JVM, so the
        // test can check it.
        assertTrue(ShadowProcess.wasKilled(Process.myPid()))
        assertEquals(false, MMKV.defaultMMKV().decodeBool("sp_agree_privacy", false))
    }

    @Test
    fun consentLinksOpenTheAgreementAndPrivacyPages() {
        startSplash()
        val text = consentDialog().binding.tipsText.text as Spanned
        // Sorting by start offset makes index 0 the first link as it appears in the text, whatever
        // order getSpans returns them in.
        val links = text.getSpans(0, text.length, PrivacySpan::class.java).sortedBy { text.getSpanStart(it) }
        links[0].onClick(consentDialog().binding.tipsText)
        // nextStartedActivity removes the intent it returns, so the check for the second link
        // below sees only the intent that link started.
        val agreement = shadowOf(app).nextStartedActivity
        assertEquals(CommonWebActivity::class.java.name, agreement.component!!.className)
        assertTrue(agreement.getStringExtra("web_url")!!.endsWith("yhxy.html"))
        links[1].onClick(consentDialog().binding.tipsText)
        assertTrue(shadowOf(app).nextStartedActivity.getStringExtra("web_url")!!.endsWith("yszc.html"))
    }

    @Test
    fun laterStartGoesFromSplashToTheMainScreen() {
        // Presetting the consent flag makes this a later start, so the splash goes straight on
        // without the dialog.
        MMKV.defaultMMKV().putBoolean("sp_agree_privacy", true)
        val splash = startSplash()
        assertEquals(MainActivity::class.java.name, opened().component!!.className)
        assertTrue(splash.isFinishing)
    }

    @Test
    fun mainScreenShowsTheLibraryTabsAndMine() {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        idle()
        val tabs = main.findViewById<TabLayout>(R.id.main_tabs)!!
        val titles = (0 until tabs.tabCount).map { tabs.getTabAt(it)!!.text.toString() }
        // containsAll lets the tab bar hold other tabs or a different order and still pass.
        assertTrue(titles.containsAll(listOf("Songs", "Albums", "Artists", "Folders", "Genres", "Mine")))
    }

    @Test
    fun webPageLoadsTheGivenAddress() {
        val intent = Intent(app, CommonWebActivity::class.java)
            .putExtra("web_title", "Terms").putExtra("web_url", "https://docs.example/terms.html")
        val page = Robolectric.buildActivity(CommonWebActivity::class.java, intent).setup().get()
        val web = page.findViewById<WebView>(R.id.web_view)!!
        // Robolectric's WebView does not fetch pages; its shadow only records the last URL passed
        // to load, which is what is compared.
        assertEquals("https://docs.example/terms.html", shadowOf(web).lastLoadedUrl)
    }
}

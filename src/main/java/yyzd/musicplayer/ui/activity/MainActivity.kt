/*
 * Builds the main screen from a fixed list of pages: each Page pairs a tab title resource with a
 * fragment factory, and PagesAdapter turns that list into pager items whose titles the tab strip
 * reads from the same adapter. onCreate inflates the binding first, then wires the pager, the tabs
 * and the bottom bar, and last asks the ad manager whether to load its ad. The bottom bar fragment
 * is added only when none with its tag exists, so a recreated activity keeps the one the fragment
 * manager restored.
 */
package yyzd.musicplayer.ui.activity

import android.os.Bundle
import androidx.annotation.StringRes
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import app.ads.AdHelper
import app.ads2.AppAdManager
import yyzd.musicplayer.R
import yyzd.musicplayer.databinding.ActivityMainBinding
import yyzd.musicplayer.ui.activity.base.BaseMusicActivity
import yyzd.musicplayer.ui.fragment.AlbumFragment
import yyzd.musicplayer.ui.fragment.BottomActionBarFragment
import yyzd.musicplayer.ui.fragment.MineFragment
import yyzd.musicplayer.ui.fragment.ArtistFragment
import yyzd.musicplayer.ui.fragment.PlayListFragment
import yyzd.musicplayer.ui.fragment.RecordFragment

/**
 * Main screen: the library pages and the Mine page in a tabbed pager, with the now-playing bar's
 * place under them. The pager keeps the legacy user-visible hint, which the pages check before
 * handling taps.
 */
class MainActivity : BaseMusicActivity() {

    override val pageName = "PAGE_MAIN"

    /**
     * Assigned in onCreate before any view access; reading it earlier throws, since it is
     * lateinit.
     */
    lateinit var binding: ActivityMainBinding

    /**
     * create must return a new fragment on every call, because the adapter calls it whenever it
     * needs a fragment for a position.
     */
    class Page(@StringRes val title: Int, val create: () -> Fragment)

    /**
     * List order is tab order: getCount, getItem and getPageTitle all index into this list, so
     * index 0 is the first tab.
     */
    val pages = listOf(
        Page(R.string.tab_songs) { yyzd.musicplayer.ui.fragment.SongFragment() },
        Page(R.string.tab_albums) { AlbumFragment() },
        Page(R.string.tab_artists) { ArtistFragment() },
        Page(R.string.tab_folders) { yyzd.musicplayer.ui.fragment.FolderFragment() },
        Page(R.string.tab_genres) { yyzd.musicplayer.ui.fragment.GenreFragment() },
        Page(R.string.tab_playlists) { PlayListFragment() },
        Page(R.string.tab_records) { RecordFragment() },
        Page(R.string.tab_remote) { RemoteFragment() },
        Page(R.string.tab_mine) { MineFragment() },
    )

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityMainBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // With the limit equal to the page count, every page is created at start and none is
        // destroyed while swiping.
        binding.mainPager.offscreenPageLimit = pages.size
        binding.mainPager.adapter = PagesAdapter(supportFragmentManager)
        // setupWithViewPager reads the count and the titles from the adapter, so it has to run
        // after the adapter is set.
        binding.mainTabs.setupWithViewPager(binding.mainPager)
        if (supportFragmentManager.findFragmentByTag("BottomActionBarFragment") == null) {
            supportFragmentManager.beginTransaction()
                .replace(R.id.bottom_bar_container, BottomActionBarFragment(), "BottomActionBarFragment")
                .commit()
        }
        // The main interstitial (30100) shows only when the cloud config switches it on.
        if (AppAdManager.getAppAdManager().canShowAd("30100")) AppAdManager.getAppAdManager().adManager?.loadMainAd(this, AdHelper.instance)
    }

    @Suppress("DEPRECATION")
    inner class PagesAdapter(fm: FragmentManager) : FragmentPagerAdapter(fm) {
        override fun getCount(): Int = pages.size

        /**
         * FragmentPagerAdapter calls getItem only when the fragment manager holds no fragment for
         * that position, so after recreation the restored fragments are reused and this factory is
         * skipped.
         */
        override fun getItem(position: Int): Fragment = pages[position].create()

        override fun getPageTitle(position: Int): CharSequence = getString(pages[position].title)
    }
}

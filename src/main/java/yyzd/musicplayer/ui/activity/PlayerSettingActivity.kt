/*
 * Settings screen that builds its view binding by hand, shows each boolean setting on a
 * SwitchButton, and routes clicks and toggles to separate listener objects. createContentView
 * assigns binding, and initViews and setupListeners both read it, so they depend on it having run
 * first. initViews registers the activity as a listener on the "Setting" preferences and onDestroy
 * unregisters it, so an outside change to desktop_lyric_show is mirrored on its switch. Rows that
 * change settings call showAdThen, which shows a loading dialog and hands the action to an
 * AdCallback.
 */
package yyzd.musicplayer.ui.activity

import android.content.Context
import android.content.SharedPreferences
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBindings
import app.ads.AdHelper
import app.ad.callback.LinkedHashSetConverter
import com.solvenex.base.common.BaseActivity
import com.solvenex.base.databinding.MergeToolbarBinding
import com.solvenex.base.helper.LoadingDialogHelper
import com.solvenex.base.views.SwitchButton
import app.common.BaseUtils
import kotlin.Function0
import app.media.net.ProtocolAndCacheHelper
import app.util2.AppUtils
import app.util2.CommonUtils
import theme.ThemeStore
import views.ViewUtils
import yyzd.musicplayer.R
import yyzd.musicplayer.databinding.ActivityPlayerSettingBinding

class PlayerSettingActivity : BaseActivity(), SharedPreferences.OnSharedPreferenceChangeListener {

    /**
     * Assigned only in createContentView; reading it before that throws
     * UninitializedPropertyAccessException.
     */
    lateinit var binding: ActivityPlayerSettingBinding
    /** Whether the storage permission is granted (set in initViews, renewed by PermissionChangeAction). */
    var storagePermissionGranted: Boolean = false

    override fun getPageName(): String = "PAGE_SETTING"

    /**
     * Inflates without a parent and looks up each required view in turn; the root is returned only
     * when every lookup succeeds.
     */
    override fun createContentView(): ConstraintLayout {
        val view = layoutInflater.inflate(R.layout.activity_player_setting, null, false)
        // Binds the layout's views; the id of the first missing one is reported
        var id = R.id.fl_container
        // Any null lookup leaves the labeled run early while id still names that view, so if
        // rl_shake is absent, the thrown message names rl_shake.
        run missingId@{
            val flContainer = ViewBindings.findChildViewById<FrameLayout>(view, id) ?: return@missingId
            id = R.id.tv_general
            // tv_general, iv_eqlizer, tv_library and tv_library_folder are only checked for
            // presence and are not kept in the binding.
            ViewBindings.findChildViewById<TextView>(view, id) ?: return@missingId
            id = R.id.rl_force_sort
            val rlForceSort = ViewBindings.findChildViewById<RelativeLayout>(view, id) ?: return@missingId
            id = R.id.sb_show_displayname
            val sbShowDisplayname = ViewBindings.findChildViewById<SwitchButton>(view, id) ?: return@missingId
            id = R.id.iv_eqlizer
            ViewBindings.findChildViewById<ImageView>(view, id) ?: return@missingId
            id = R.id.rl_eqlizer
            val rlEqlizer = ViewBindings.findChildViewById<RelativeLayout>(view, id) ?: return@missingId
            id = R.id.rl_library_size
            val rlLibrarySize = ViewBindings.findChildViewById<LinearLayout>(view, id) ?: return@missingId
            id = R.id.rl_remove_suffix
            val rlRemoveSuffix = ViewBindings.findChildViewById<RelativeLayout>(view, id) ?: return@missingId
            id = R.id.sb_force_sort
            val sbForceSort = ViewBindings.findChildViewById<SwitchButton>(view, id) ?: return@missingId
            id = R.id.rl_shake
            val rlShake = ViewBindings.findChildViewById<RelativeLayout>(view, id) ?: return@missingId
            id = R.id.sb_desktop_lyric
            val sbDesktopLyric = ViewBindings.findChildViewById<SwitchButton>(view, id) ?: return@missingId
            id = R.id.tv_desktop_lyric
            val tvDesktopLyric = ViewBindings.findChildViewById<TextView>(view, id) ?: return@missingId
            id = R.id.tv_library
            ViewBindings.findChildViewById<TextView>(view, id) ?: return@missingId
            id = R.id.rl_library_folder
            val rlLibraryFolder = ViewBindings.findChildViewById<LinearLayout>(view, id) ?: return@missingId
            id = R.id.tv_library_folder
            ViewBindings.findChildViewById<TextView>(view, id) ?: return@missingId
            id = R.id.rl_folderwhitelist
            val rlFolderwhitelist = ViewBindings.findChildViewById<RelativeLayout>(view, id) ?: return@missingId
            id = R.id.sb_shake
            val sbShake = ViewBindings.findChildViewById<SwitchButton>(view, id) ?: return@missingId
            id = R.id.rl_shock
            val rlShock = ViewBindings.findChildViewById<RelativeLayout>(view, id) ?: return@missingId
            id = R.id.sb_statusbar_lyric
            val sbStatusbarLyric = ViewBindings.findChildViewById<SwitchButton>(view, id) ?: return@missingId
            id = R.id.toolbar
            val toolbar = ViewBindings.findChildViewById<View>(view, id) ?: return@missingId
            // The toolbar binding is not stored; initViews later finds the title with
            // findViewById.
            MergeToolbarBinding.bind(toolbar)
            // Assumes the layout root is a ConstraintLayout; any other root type throws
            // ClassCastException.
            val root = view as ConstraintLayout
            binding = ActivityPlayerSettingBinding(
                root, flContainer, rlForceSort, sbShowDisplayname, rlEqlizer,
                rlLibrarySize, rlRemoveSuffix, sbForceSort, rlShake,
                sbDesktopLyric, tvDesktopLyric, rlLibraryFolder, rlFolderwhitelist,
                sbShake, rlShock, sbStatusbarLyric
            )
            return root
        }
        // Reached only after a failed lookup, so id is the missing view's id and getResourceName
        // can resolve it.
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    override fun initViews() {
        storagePermissionGranted = AppUtils.hasStoragePermission()
        findViewById<TextView>(R.id.toolbar_title)?.setText("设置")

        // keys and switches are paired by index and must keep the same order and length; index 2,
        // for example, ties statusbar_lyric_show to sbStatusbarLyric.
        val keys = arrayOf("shake", "desktop_lyric_show", "statusbar_lyric_show", "show_displayname", "force_sort")
        val switches = arrayOf(
            binding.sbShake, binding.sbDesktopLyric, binding.sbStatusbarLyric,
            binding.sbShowDisplayname, binding.sbForceSort
        )
        for (i in switches.indices) {
            val switchButton = switches[i]
            ViewUtils.applyTheme(switchButton, ThemeStore.accentColor(), false)
            // A key that has never been stored shows as unchecked.
            switchButton.setChecked(CommonUtils.getBooleanPref(this, "Setting", keys[i], false))
        }

        // Balanced by the unregister call in onDestroy, so preference changes stop reaching this
        // activity once it is destroyed.
        getSharedPreferences("Setting", Context.MODE_PRIVATE)?.registerOnSharedPreferenceChangeListener(this)

        // The feed width is the screen width in dp minus 30, so a 360 dp screen requests 330.
        ViewUtils.getAdManager().loadFeed(
            this, "50200", PlayerSettingCallbacks(this), BaseUtils.getScreenWidthDp(this) - 30
        )
    }

    override fun setupListeners() {
        binding.sbShake.setOnCheckedChangeListener(ProtocolAndCacheHelper(20))
        binding.sbShowDisplayname.setOnCheckedChangeListener(SwitchCheckListener(this))
        binding.sbForceSort.setOnCheckedChangeListener(LinkedHashSetConverter(20))

        // The desktop lyric switch gets both a click listener in mode 0, which may open a
        // PermissionDialog, and a separate checked-change listener.
        binding.sbDesktopLyric.setOnClickListener(SettingClickListener(this, 0))
        binding.sbDesktopLyric.setOnCheckedChangeListener(PlayerSettingCallbacks(this))
        binding.sbStatusbarLyric.setOnCheckedChangeListener(AdHelper(21))

        // Each row gets its own mode 1 listener, which chooses its work by the clicked view's id.
        val clickTargets = arrayOf<ViewGroup>(
            binding.rlShake, binding.rlShock, binding.rlFolderwhitelist, binding.rlEqlizer,
            binding.rlLibraryFolder, binding.rlForceSort, binding.rlRemoveSuffix, binding.rlLibrarySize
        )
        for (view in clickTargets) {
            view.setOnClickListener(SettingClickListener(this, 1))
        }
    }

    override fun onResume() {
        super.onResume()
        // Checked again on each resume, so the switch becomes usable once AdHelper reports the
        // permission, for example after returning from a permission screen.
        binding.sbDesktopLyric.isEnabled = AdHelper.getInstance().hasPermission(this)
    }

    override fun onDestroy() {
        getSharedPreferences("Setting", Context.MODE_PRIVATE).unregisterOnSharedPreferenceChangeListener(this)
        super.onDestroy()
    }

    /**
     * Only desktop_lyric_show is mirrored and other keys are ignored; the value is read again
     * through CommonUtils rather than from prefs.
     */
    override fun onSharedPreferenceChanged(prefs: SharedPreferences?, key: String?) {
        when (key) {
            "desktop_lyric_show" -> {
                val isChecked = CommonUtils.getBooleanPref(this, "Setting", "desktop_lyric_show", false)
                binding.sbDesktopLyric.setChecked(isChecked)
            }
        }
    }

    /**
     * The loading dialog is shown first, then ad placement 40200 is requested, and AdCallback in
     * mode 1 receives the action.
     */
    fun showAdThen(action: Function0<*>) {
        LoadingDialogHelper.getInstance().show(supportFragmentManager)
        ViewUtils.getAdManager().showAd(this, "40200", AdCallback(action, 1), false)
    }

    companion object {
        const val DEFAULT_FLAG = 0
    }


    /**
     * Size thresholds in bytes: 0, 500 KB, 1 MB, 2 MB and 5 MB. SettingClickListener matches
     * MusicLibrary.filterSize against them to choose the preselected dialog item.
     */
    val sizeFilterOptions = intArrayOf(0, 512000, 1048576, 2097152, 5242880)
}

/*
 * Base screen class that wraps the context in the stored locale. When pageName is set, it records
 * when the screen was created and reports page create and destroy, with the screen's lifetime. It
 * reads storage permission into nightMode on create and again on resume. It also finishes a
 * pending tag save when the write-access request 256 comes back.
 */
package yyzd.musicplayer.ui.activity.base

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import app.common.BaseUtils
import app.dialogs.SongTagEditor
import app.player.LocaleHelper
import app.util2.AppUtils
import com.google.android.material.snackbar.Snackbar

/**
 * Base of the player's screens. A screen that names its page (pageName) gets page create and
 * destroy events. nightMode holds whether storage access is granted, read again on every resume;
 * the permission dialogs compare their answer with it. Every screen starts in the stored language.
 */
@SuppressLint("Registered")
open class BaseActivity : AppCompatActivity() {

    /**
     * An empty name turns off the page events.
     */
    open val pageName: String = ""

    var nightMode: Boolean = false
    var snackbar: Snackbar? = null

    /**
     * A tag editor waiting for the user to grant write access to its file (request 256).
     */
    var pendingCallback: SongTagEditor? = null

    /**
     * Creation time in milliseconds, used for the lifetime reported at destroy.
     */
    private var createdAt = 0L

    override fun attachBaseContext(newBase: Context) {
        super.attachBaseContext(LocaleHelper.wrapContext(newBase))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        createdAt = System.currentTimeMillis()
        nightMode = AppUtils.hasStoragePermission()
        if (pageName.isNotEmpty()) BaseUtils.getInstance().onPageCreate(pageName)
    }

    override fun onResume() {
        super.onResume()
        nightMode = AppUtils.hasStoragePermission()
    }

    override fun onDestroy() {
        super.onDestroy()
        if (pageName.isNotEmpty()) {
            // A screen created at 1000 ms and destroyed at 6000 ms reports 5000.
            BaseUtils.getInstance().onPageDestroy(pageName, System.currentTimeMillis() - createdAt)
        }
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == 256) {
            val editor = pendingCallback
            // The editor is cleared before saving, so it is used at most once, and a refused
            // request also drops it.
            pendingCallback = null
            if (resultCode == Activity.RESULT_OK) editor?.saveTags()
        }
    }
}

package yyzd.musicplayer.ui.activity

import android.os.Handler
import android.os.Looper

/**
 * mode 3: target is a (Boolean) -> Unit; as the cloud-config callback it hands the answer on to
 * target on the main thread. mode 2: target is the PlayerSettingActivity that opened a
 * FilterSizeDialog (the dialog's owner).
 */
class AdModuleCheckRunnable(val mode: Int, val target: Any?) : Runnable, (Any?) -> Unit {
    private var result = false

    override fun invoke(p1: Any?) {
        result = p1 == true
        Handler(Looper.getMainLooper()).post(this)
    }

    override fun run() {
        if (mode == 3) {
            @Suppress("UNCHECKED_CAST")
            (target as (Boolean) -> Unit).invoke(result)
        }
    }
}

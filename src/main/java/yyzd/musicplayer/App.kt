package yyzd.musicplayer

import app.ads.AdHelper
import com.solvenex.base.common.BaseApp

/**
 * The application: BaseApp does the start-up work; the common key is the shared AdHelper.
 */
class App : BaseApp() {

    override fun createCommonKey(): AdHelper = AdHelper.instance
}

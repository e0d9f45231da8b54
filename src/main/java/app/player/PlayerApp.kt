package app.player

import app.ads.AdHelper
import com.solvenex.base.common.BaseApp

/**
 * The application: BaseApp does the start-up work; the common key is the shared AdHelper.
 */
class PlayerApp : BaseApp() {

    override fun createCommonKey(): AdHelper = AdHelper.instance
}

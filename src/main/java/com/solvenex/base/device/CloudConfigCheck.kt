package com.solvenex.base.device

import com.solvenex.base.beans.AdConfigBean
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * nextStep runs on the main thread; a null or empty ad list passes false.
 */
internal suspend fun checkAds(nextStep: (Boolean) -> Unit, adConfigBean: AdConfigBean) = withContext(
    Dispatchers.Main
) {
    val hasAds = !adConfigBean.cfg.ads.isNullOrEmpty()
    nextStep(hasAds)
}

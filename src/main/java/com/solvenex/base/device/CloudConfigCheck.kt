package com.solvenex.base.device

import com.solvenex.base.beans.AdConfigBean
import kotlinx.coroutines.DelicateCoroutinesApi
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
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

/**
 * Runs checkAds in the process-wide scope, for a config answer that arrives after the OAID.
 */
@OptIn(DelicateCoroutinesApi::class)
fun launchCheckAds(nextStep: (Boolean) -> Unit, adConfigBean: AdConfigBean) {
    GlobalScope.launch { checkAds(nextStep, adConfigBean) }
}

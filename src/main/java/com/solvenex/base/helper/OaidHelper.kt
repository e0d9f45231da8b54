/*
 * Coordinates OAID lookups. A caller gets the value stored in MMKV at once. Otherwise the first
 * caller starts one request to the analytics SDK, and later callers queue on listeners while
 * loading is set. The flag and the list are public, and this helper is passed to the
 * CallbackDispatcher that gets the SDK's answer.
 */
package com.solvenex.base.helper

import android.util.Log
import app.callbacks.CallbackDispatcher
import app.common.BaseUtils
import app.core.AppContext
import app.model.ResultCallback
import com.tencent.mmkv.MMKV
import com.umeng.commonsdk.UMConfigure
import java.util.concurrent.CopyOnWriteArrayList

/**
 * Asks the analytics SDK for the OAID once at a time; everyone who asks while a lookup runs is
 * answered by it (CallbackDispatcher.onGetOaid). A stored OAID answers at once unless force is set.
 */
class OaidHelper {
    @Volatile
    var loading = false
    /**
     * Copy-on-write, so iterating it while new callers are being added sees a stable snapshot.
     */
    val listeners = CopyOnWriteArrayList<ResultCallback>()

    fun requestOaid(tag: String, callback: ResultCallback, force: Boolean) {
        if (BaseUtils.debugEnabled) {
            Log.d("OaidHelper", "requestOaid from $tag, force=$force, loading=$loading")
        }
        // An empty string means no stored OAID; a null from decodeString is mapped to empty as
        // well.
        val stored = MMKV.defaultMMKV().decodeString("sp_user_oaid", "") ?: ""
        if (!force && stored.isNotEmpty()) {
            callback.onResult(stored)
            return
        }
        // The check of loading and its setting happen under one lock, so two callers cannot both
        // start a request.
        synchronized(this) {
            if (loading) {
                listeners.add(callback)
                return
            }
            // A new round first drops callbacks left over from an earlier round, then adds this
            // caller.
            listeners.clear()
            listeners.add(callback)
            loading = true
        }
        // Runs outside the lock, and only the caller that set loading reaches it.
        UMConfigure.getOaid(AppContext.context, CallbackDispatcher(0, this))
    }

    companion object {
        @JvmField
        val instance: Lazy<OaidHelper> = lazy(LazyThreadSafetyMode.SYNCHRONIZED) { OaidHelper() }
    }
}

/*
 * Base Application that, on each process start, watches app-wide foreground and background
 * changes, counts launches and stores a first-install id in MMKV, then decides whether debug
 * logging is on. After that it sets up ARouter, an OAID request and Umeng pre-initialization.
 * Order matters: MMKV is initialized before its first read, and AppContext.context is set before
 * it is dereferenced. ARouter is initialized before it resolves the IAdAppLog service, and
 * subclasses supply createCommonKey, which must give a non-null key or startup throws.
 */
package com.solvenex.base.common

import android.app.Application
import android.util.Log

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ProcessLifecycleOwner

import com.alibaba.android.arouter.launcher.ARouter
import com.bumptech.glide.CommonKeyHolder
import com.tencent.mmkv.MMKV
import com.umeng.analytics.MobclickAgent
import com.umeng.commonsdk.UMConfigure
import com.solvenex.base.R
import com.solvenex.base.helper.InitState
import com.solvenex.base.helper.OaidHelper
import com.solvenex.base.helper.OaidInitCallback
import com.solvenex.base.inf.IAdAppLog

import java.io.File
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException
import java.util.Locale
import java.util.Stack
import java.util.UUID

import app.core.AppContext
import app.core.ActivityTracker
import app.ads.AdHelper
import app.ads2.Stopwatch
import app.common.AgreementUrls
import app.common.BaseUtils
import app.common.EventReporter
import app.media.net.ProtocolAndCacheHelper

@Suppress("UNCHECKED_CAST")
abstract class BaseApp:Application(), LifecycleObserver {

    val activityStack  = Stack<Any>()

    override fun onCreate() {
        super.onCreate()
        // ProcessLifecycleOwner reports the whole app entering or leaving the foreground, not
        // single activities; only ON_RESUME and ON_STOP act, starting or stopping the stopwatch
        // and tracking a matching event.
        ProcessLifecycleOwner.get().lifecycle.addObserver(object :LifecycleEventObserver{
            override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
                if (BaseUtils.debugEnabled) {
                    Log.d("AppEventManager", "app state. change>${event.name}")
                }

                if(event == Lifecycle.Event.ON_RESUME){
                    (Stopwatch.instance as Lazy<Stopwatch>).value.setRunning(true)
                    BaseUtils.getInstance().tracker.trackEvent("APP_FOREGROUND", "app", null)
                }else if(event == Lifecycle.Event.ON_STOP){
                    (Stopwatch.instance as Lazy<Stopwatch>).value.setRunning(false)
                    BaseUtils.getInstance().tracker.trackEvent("APP_BACKGROUND", "app", null)
                }
            }
        })
        // 设置CommonKey
        CommonKeyHolder.commonKey = createCommonKey()
        // Must come before every defaultMMKV call below.
        MMKV.initialize(this)
        // Counts process starts: a first start reads the default 0 and stores 1.
        val launchCount = MMKV.defaultMMKV().decodeInt("sp_launch_count", 0)
        MMKV.defaultMMKV().putInt("sp_launch_count",launchCount+1)
        // A null or empty stored id marks the first run; the new id is a UUID without its four
        // hyphens (32 lowercase hex characters), saved with the time in seconds, e.g.
        // 1700000000123 ms becomes 1700000000; later starts find the id and skip this.
        val lastCachedUUID = MMKV.defaultMMKV().decodeString("sp_first_install_uuid", "")?:""
        if(lastCachedUUID.isEmpty()){
            val uuid = UUID.randomUUID().toString().replace("-", "").lowercase(Locale.ROOT)
            MMKV.defaultMMKV().putString("sp_first_install_uuid", uuid)
            val mils = System.currentTimeMillis()/1000
            MMKV.defaultMMKV().putLong("sp_first_install_time",mils)
        }
        AppContext.context = applicationContext

        // The non-null assertion relies on the assignment just above.
        val context = AppContext.context!!
        // Debuggable builds always log; other builds fall back to the marker-file check below.
        if(BaseUtils.isDebuggable(context)){
            BaseUtils.debugEnabled = true
        } else{
            // 下载目录中存在以包名MD5命名的文件时开启日志
            val localDir = AgreementUrls.defaultUrl
            val packName = context.packageName
            var md5 = ""
            val algorithm: MessageDigest // 定义算法类
            try {
                algorithm = MessageDigest.getInstance("MD5")
                algorithm.update(packName.toByteArray())
                // 获取摘要
                val messageDigest: ByteArray = algorithm.digest()
                md5 = ""
                // Each digest byte becomes two lowercase hex digits, so the 16-byte MD5 yields 32
                // characters; a negative byte such as -1 formats as ff.
                for (item in messageDigest) {
                    md5 += "%02x".format(item)
                }
            } catch (e: NoSuchAlgorithmException) {
                e.printStackTrace()
            }
            val filePath = "/storage/emulated/0/Download/" + md5
            val localFile = File(filePath)
            if(localFile.exists()){
                BaseUtils.debugEnabled = true
                if (BaseUtils.debugEnabled) {
                    Log.d("BaseLog", "have local log file:$filePath")
                }
            }
        }

        // ARouter's log and debug switches are set only for debuggable builds and must precede
        // init.
        if (BaseUtils.isDebuggable(this)) {
            ARouter.openLog()     // Print log
            ARouter.openDebug()   // Turn on debugging mode
        }
        ARouter.init(this)

        (InitState.lazyInstance as Lazy<InitState>).value.enabled = !ProtocolAndCacheHelper.readMmkvBoolean(BaseUtils.prefsStore, "sp_agree_privacy")
        OaidHelper.instance.value.requestOaid("preInit", OaidInitCallback(),false)
        // 友盟预初始化
        if (CommonKeyHolder.commonKey == null) {
            // Fails startup if the key assigned at the top of onCreate is null.
            throw IllegalStateException("CommonKey has not been initialized!")
        }
        // The channel passed to preInit below is app_channel parsed as an Int and back, so "007"
        // becomes "7" and a non-numeric value throws NumberFormatException.
        if (BaseUtils.debugEnabled) {
            Log.d("UmengHelper", "pre init....>")
        }
        // 第三个参数为渠道号
        UMConfigure.preInit(AppContext.context, "YOUR_UMENG_APP_KEY", AppContext.context!!.getString(R.string.app_channel).toInt().toString())
        MobclickAgent.setPageCollectionMode(MobclickAgent.PageMode.AUTO)
        // Resolves the IAdAppLog service through ARouter by interface type, which needs the init
        // call above.
        BaseUtils.adLogger = ARouter.getInstance().navigation(IAdAppLog::class.java)
        registerActivityLifecycleCallbacks(ActivityTracker(this))
    }

    /**
     * 提供CommonKey实例
     */
    abstract fun createCommonKey(): AdHelper
}

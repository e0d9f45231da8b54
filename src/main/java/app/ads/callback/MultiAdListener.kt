/*
 * Routes calls from many interfaces to one object: each instance holds a kind code and a target,
 * and most methods cast target to the one type they need and forward the call to it. Ad SDK events
 * for banner, interstitial, reward video, native video and the compliance dialog become
 * SparseArray messages that carry an event code and go to a callback on the target. Other methods
 * drive an AlertDialog.Builder, copy a stream into a file, build an empty EnumSet for Gson, bridge
 * a Retrofit Call to a suspended coroutine, or update artist and playlist fragments. Several ad
 * methods pick the target type by branching on kind (6, 8 or any other value), while the rest
 * assume one type outright, so calling a method on an instance whose target has another type
 * throws at the cast. The only shared state beyond kind and target is the resultNotified flag on a
 * BannerAdBridge target, which the success and failure paths both read and set.
 */
package app.ads.callback

import ad.AdCallback
import android.app.Activity
import android.app.AlertDialog
import android.content.DialogInterface
import android.content.res.AssetFileDescriptor
import android.content.res.Resources
import android.net.Uri
import android.util.Log
import android.util.SparseArray
import android.view.View
import com.bytedance.sdk.component.utils.wp
import com.google.gson.JsonIOException
import com.google.gson.internal.ObjectConstructor
import app.download.chain.ChainCallback
import com.qq.e.ads.banner2.UnifiedBannerADListener
import com.qq.e.ads.dfa.GDTAppDialogClickListener
import com.qq.e.ads.interstitial2.UnifiedInterstitialADListener
import com.qq.e.ads.nativ.NativeADMediaListener
import com.qq.e.ads.rewardvideo.RewardVideoADListener
import com.qq.e.comm.util.AdError
import dialog.DialogBuilder
import dialog.DialogTask
import app.callback2.CallbackDispatcher
import gdt.AdErrorWrapper
import gdt.BannerAd
import gdt.BannerLoader
import gdt.InterstitialAd
import gdt.InterstitialLoader
import gdt.NativeMediaAd
import gdt.RewardVideoLoader
import java.io.File
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.io.OutputStream
import java.io.RandomAccessFile
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type
import java.util.Collections
import java.util.EnumSet
import java.util.HashMap
import java.util.concurrent.atomic.AtomicInteger
import kotlin.Result
import listener.DataListener
import mediation.BannerAdBridge
import mediation.GdtInitializer
import option.FileEncoder
import option.Options
import org.json.JSONObject
import pool.ArrayPool
import report.ReportContext
import retrofit2.HttpException
import retrofit2.Response
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Invocation
import kotlinx.coroutines.CancellableContinuation
import yyzd.musicplayer.databinding.FragmentPlaylistBinding
import yyzd.musicplayer.ui.activity.LayoutHeightFixer
import yyzd.musicplayer.ui.activity.WebDavEditor
import yyzd.musicplayer.ui.adapter.ArtistAdapter
import yyzd.musicplayer.ui.fragment.ArtistFragment
import yyzd.musicplayer.ui.fragment.PlayListFragment

/**
 * kind and target are fixed at construction; the secondary constructors at the bottom pair each
 * input with its own kind, and every method trusts that the target fits the cast it performs.
 */
class MultiAdListener(val kind: Int, val target: Any?) : LoaderBuilder, FileEncoder, DialogBuilder, ObjectConstructor<Any>,
    UnifiedBannerADListener, NativeADMediaListener, UnifiedInterstitialADListener,
    RewardVideoADListener, GDTAppDialogClickListener, Callback<Any?>, DataListener, AdCallback, listener.DownloadListener{
    /**
     * Does nothing: an instance holds no state of its own to clear.
     */
    fun reset(){}

    /**
     * Kind 2 wraps the install chain: the chain goes on to its next step.
     */
    override fun showDialog() {
        (target as ChainCallback).proceedNext()
    }

    override fun onAdLoadFailed(errorCode: Int, errorMessage: String) {
    }

    override fun onAdPositionClose() {
    }

    /**
     * Reads the artist from the adapter's current items, so position must still be in range. The
     * editor opens only when the fragment is visible and the presenter's onItemClick returns
     * false, meaning the presenter did not take the click.
     */
    override fun onItemClick(view: View, position: Int) {
        target as ArtistFragment
        val p = (target.requireAdapter() as ArtistAdapter).items[position]
        if(target.userVisibleHint && !target.presenter.onItemClick(p, position)){
            WebDavEditor.start(target.requireContext(), 2, p.artistID.toString(), p.artist, null)
        }
    }

    /**
     * With a null builder target the call is skipped, and this is still returned so chained calls
     * keep working.
     */
    override fun setPositiveButton(id: Int, listener: DialogInterface.OnClickListener?): DialogBuilder {
        target as AlertDialog.Builder?
        target?.setPositiveButton(id, listener)
        return this
    }

    /**
     * Same null handling as setPositiveButton: nothing is set, and the chain continues.
     */
    override fun setOnCancelListener(cancelListener: DialogInterface.OnCancelListener?): DialogBuilder {
        target as AlertDialog.Builder?
        target?.setOnCancelListener(cancelListener)
        return this
    }

    /**
     * Same null handling as setPositiveButton.
     */
    override fun setNegativeButton(id: Int, listener: DialogInterface.OnClickListener?): DialogBuilder{
        target as AlertDialog.Builder?
        target?.setNegativeButton(id, listener)
        return this
    }

    override fun onAdError(errorCode: Int, errorMessage: String) {
    }

    /**
     * Copies the whole InputStream into file through a pooled 64 KiB buffer. Returns true once the
     * copy and close succeed, and false if any read, write or close throws IOException. For
     * example, a 150,000-byte stream takes at least three reads (at most 65536 bytes each) before
     * read returns -1.
     */
    override fun encode(data: Any, file: File, options: Options): Boolean {
        data as InputStream
        val arrayPool = target as ArrayPool
        // The buffer is borrowed from the shared pool and must go back to it, which the finally
        // block does on both the success and the failure path.
        val buffer = arrayPool.get(65536, ByteArray::class.java) as ByteArray
        var os: OutputStream? = null
        return try {
            os = FileOutputStream(file)
            var read: Int
            // Only the count that each read reports is written, so bytes left over from an
            // earlier, longer read never reach the file.
            while (data.read(buffer).also { read = it } != -1) {
                os.write(buffer, 0, read)
            }
            os.close()
            true
        } catch (e: IOException) {
            // The failure is logged only when debug logging is enabled for this tag, and the
            // caller sees just false.
            if (Log.isLoggable("StreamEncoder", Log.DEBUG)) {
                Log.d("StreamEncoder", "Failed to encode data onto the OutputStream", e)
            }
            false
        } finally {
            if (os != null) {
                try {
                    os.close()
                } catch (e: IOException) {
                    // Do nothing.
                }
            }

            // Runs last on every path, after the stream is closed, so the buffer is free to be
            // reused.
            arrayPool.put(buffer)
        }

    }

    /**
     * Resumes the suspended caller with t, so the coroutine waiting on this Call throws it.
     */
    @Suppress("UNCHECKED_CAST")
    override fun onFailure(call: Call<Any?>, t: Throwable) {
        val f = Result.failure<Any?>(t)
        (target as CancellableContinuation<Any?>).resumeWith(f)
    }

    /**
     * A null view is ignored. Otherwise the container is shown and emptied before the new view is
     * added, so it holds one ad at a time. binding!! throws if the fragment's binding is already
     * gone.
     */
    override fun onAdLoaded(view: View?) {
        if (view != null) {
            target as PlayListFragment
            val binding = target.binding!! as FragmentPlaylistBinding
            binding.adContainer.visibility = View.VISIBLE
            binding.adContainer.removeAllViews()
            binding.adContainer.addView(view)
            view.viewTreeObserver.addOnGlobalLayoutListener(LayoutHeightFixer(view,3,target))
        }
    }

    /**
     * Builds an empty EnumSet for the element type named in target. For example, EnumSet<Color>
     * gives actualTypeArguments[0] = Color.class and returns EnumSet.noneOf(Color). A raw EnumSet
     * type is not a ParameterizedType, so it throws JsonIOException.
     */
    override fun construct(): Any {
        target as Type
        if (target !is ParameterizedType) {
            throw JsonIOException("Invalid EnumSet type: " + target.toString())
        }
        val elementType = target
            .actualTypeArguments[0]
        // A type argument that is not a plain Class, such as a wildcard or a type variable, cannot
        // be used by noneOf and is rejected the same way.
        if (elementType !is Class<*>) {
            throw JsonIOException("Invalid EnumSet type: " + target.toString())
        }
        @Suppress("UNCHECKED_CAST")
        return EnumSet.noneOf(elementType as Class<Nothing>)
    }

    /**
     * Acts only while the fragment is visible. The presenter receives the position first and then
     * the item read from the adapter.
     */
    override fun onItemLongClick(view: View, position: Int) {
        target as ArtistFragment
        if(target.userVisibleHint){
            target.presenter.onItemLongClick(position, (target.requireAdapter() as ArtistAdapter).items[position])
        }
    }

    override fun onAdClick() {
    }

    /**
     * Maps a finished Retrofit call onto the continuation. A 2xx response with a body resumes with
     * that body. A 2xx response with a null body, such as an empty 204, resumes with
     * KotlinNullPointerException. Any other status resumes with HttpException.
     */
    @Suppress("UNCHECKED_CAST")
    override fun onResponse(call: Call<Any?>, response: Response<Any?>) {
        when{
            response.isSuccessful -> {
                val body = response.body()
                if(body == null){
                    // The `!!` requires the request to carry an Invocation tag. The failure message names
                    // the declaring class and method taken from that tag.
                    val invocation = call.request().tag(Invocation::class.java)!!
                    val e = KotlinNullPointerException("Response from ${invocation.service().name}.${invocation.method().name}" +
                            " was null but response body type was declared as non-null")
                    (target as CancellableContinuation<Any?>).resumeWith(Result.failure(e))
                }else{
                    (target as CancellableContinuation<Any?>).resumeWith(Result.success(body))
                }
            }
            else ->{
                // HttpException keeps the Response, so the caller can still read the status code
                // and the error body.
                val h = HttpException(response)
                (target as CancellableContinuation<Any?>).resumeWith(Result.failure(h))
            }
        }
    }

    /**
     * Asks the registry for the loader that maps Uri to AssetFileDescriptor and wraps it with the
     * Resources held in target, which may be null.
     */
    override fun createLoader(factories: LoaderRegistry): BaseLoader {
        val concreteFactory = factories.build(Uri::class.java, AssetFileDescriptor::class.java)
        return AssetFetcher(target as Resources?, concreteFactory)
    }

    /**
     * Reward-video click: sent only when both the reward ad and its callback exist, and dropped
     * silently otherwise. The two negative keys are the same ones the load and failure events
     * write directly.
     */
    override fun onADClick() {
        //广点通点击广告
        com.bumptech.glide.AppHelpers.logDebug("adn onADClick")
        target as RewardVideoLoader
        if (target.rewardAd != null) {
            if (target.rewardAd.callback != null) {
                val array = SparseArray<Any?>()
                EventArray.put(60004, array, -99999987, -99999985, Void::class.java)
                target.rewardAd.callback.apply(array)
            }
        }
    }

    /**
     * kind 6 sends to the banner ad's callback and kind 8 to the interstitial ad's callback, both
     * with code 60004. Every other kind treats target as a BannerAdBridge and applies a different
     * code (1009) to mGMAd itself.
     */
    override fun onADClicked() {
        //广点通点击广告
        when(kind){
            6 -> {
                com.bumptech.glide.AppHelpers.logDebug("onADClicked ")
                target as BannerLoader
                if (target.bannerAd != null) {
                    if (target.bannerAd.callback != null) {
                        val array = SparseArray<Any?>()
                        EventArray.put(60004, array, -99999987, -99999985, Void::class.java)
                        target.bannerAd.callback.apply(array)
                    }
                }
            }
            8 -> {
                //广点通点击广告
                com.bumptech.glide.AppHelpers.logDebug("onADClicked")
                target as InterstitialLoader
                if (target.interstitialAd != null) {
                    if (target.interstitialAd.callback != null) {
                        val array = SparseArray<Any?>()
                        EventArray.put(60004, array, -99999987, -99999985, Void::class.java)
                        target.interstitialAd.callback.apply(array)
                    }
                }
            }
            else -> {
                target as BannerAdBridge
                //腾讯广点通信息流点击广告
                if (target.mGMAd != null) {
                    val array = SparseArray<Any?>()
                    EventArray.put(1009, array, -99999987, -99999985, Void::class.java)
                    target.mGMAd.apply(array)
                }
            }
        }
    }

    /**
     * Reward-video close: built the same way as onADClick, with code 60006, and guarded by the
     * same two null checks.
     */
    override fun onADClose() {
        //广点通关闭广告
        com.bumptech.glide.AppHelpers.logDebug("adn onADClose")
        target as RewardVideoLoader
        if (target.rewardAd != null) {
            if (target.rewardAd.callback != null) {
                val array = SparseArray<Any?>()
                EventArray.put(60006, array, -99999987, -99999985, Void::class.java)
                target.rewardAd.callback.apply(array)
            }
        }
    }

    /**
     * Follows the same three-way split as onADClicked. Banner and interstitial use 60006, and the
     * bridge uses 1014.
     */
    override fun onADClosed() {
        //广点通关闭广告
        when(kind){
            6 -> {
                com.bumptech.glide.AppHelpers.logDebug("onADClosed ")
                target as BannerLoader
                if (target.bannerAd != null) {
                    if (target.bannerAd.callback != null) {
                        val array = SparseArray<Any?>()
                        EventArray.put(60006, array, -99999987, -99999985, Void::class.java)
                        target.bannerAd.callback.apply(array)
                    }
                }
            }
            8 -> {
                //广点通关闭广告
                com.bumptech.glide.AppHelpers.logDebug("onADClose")
                target as InterstitialLoader
                if (target.interstitialAd != null) {
                    if (target.interstitialAd.callback != null) {
                        val array = SparseArray<Any?>()
                        EventArray.put(60006, array, -99999987, -99999985, Void::class.java)
                        target.interstitialAd.callback.apply(array)
                    }
                }
            }
            else -> {
                target as BannerAdBridge
                if(target.mGMAd != null){
                    val array = SparseArray<Any?>()
                    EventArray.put(1014, array, -99999987, -99999985, Void::class.java)
                    target.mGMAd.apply(array)
                }
            }
        }
    }

    override fun onADExpose() {
    }

    /**
     * Exposure event, same split: 60009 for banner and interstitial, 1008 for the bridge.
     */
    override fun onADExposure() {
        //广点通广告曝光回调
        when(kind){
            6 -> {
                com.bumptech.glide.AppHelpers.logDebug("onADExposure ")
                target as BannerLoader
                if (target.bannerAd != null) {
                    if (target.bannerAd.callback != null) {
                        val array = SparseArray<Any?>()
                        EventArray.put(60009, array, -99999987, -99999985, Void::class.java)
                        target.bannerAd.callback.apply(array)
                    }
                }
            }
            8 -> {
                //广点通广告曝光回调
                com.bumptech.glide.AppHelpers.logDebug("onADExposure")
                target as InterstitialLoader
                if (target.interstitialAd != null) {
                    if (target.interstitialAd.callback != null) {
                        val array = SparseArray<Any?>()
                        EventArray.put(60009, array, -99999987, -99999985, Void::class.java)
                        target.interstitialAd.callback.apply(array)
                    }
                }
            }
            else -> {
                target as BannerAdBridge
                //腾讯广点通信息流展示
                if(target.mGMAd != null){
                    val array = SparseArray<Any?>()
                    EventArray.put(1008, array, -99999987, -99999985, Void::class.java)
                    target.mGMAd.apply(array)
                }
            }
        }
    }

    /**
     * Leave-app event, same split: 60012 for banner and interstitial, 1016 for the bridge.
     */
    override fun onADLeftApplication() {
        //点击离开应用
        when(kind){
            6 -> {
                com.bumptech.glide.AppHelpers.logDebug("onADLeftApplication ")
                target as BannerLoader
                if (target.bannerAd != null) {
                    if (target.bannerAd.callback != null) {
                        val array = SparseArray<Any?>()
                        EventArray.put(60012, array, -99999987, -99999985, Void::class.java)
                        target.bannerAd.callback.apply(array)
                    }
                }
            }
            8 -> {
                com.bumptech.glide.AppHelpers.logDebug("onADLeftApplication")
                target as InterstitialLoader
                if (target.interstitialAd != null) {
                    if (target.interstitialAd.callback != null) {
                        val array = SparseArray<Any?>()
                        EventArray.put(60012, array, -99999987, -99999985, Void::class.java)
                        target.interstitialAd.callback.apply(array)
                    }
                }
            }
            else -> {
                target as BannerAdBridge
                //腾讯广点通信息流点击离开APP
                if(target.mGMAd != null){
                    val array = SparseArray<Any?>()
                    EventArray.put(1016, array, -99999987, -99999985, Void::class.java)
                    target.mGMAd.apply(array)
                }
            }
        }
    }

    /**
     * Reward-video load success goes to the loader's own callback, not the ad's callback. createAd
     * runs before the array is filled, so key 50005 reads target.rewardAd after createAd has run.
     * Nothing happens when the loader has no callback.
     */
    override fun onADLoad() {
        //广点通广告加载成功回调
        com.bumptech.glide.AppHelpers.logDebug("adn onADLoad")
        target as RewardVideoLoader
        if (target.callback != null) {
            target.createAd()
            val array = SparseArray<Any?>()
            array.put(-99999987, 60000)
            array.put(-99999985, null)
            array.put(50005, target.rewardAd)
            target.callback.apply(array)
        }
    }

    /**
     * Only the interstitial ad is handled here; the cast throws for any other target.
     */
    override fun onADOpened() {
        //广点通打开广告
        com.bumptech.glide.AppHelpers.logDebug("onADOpened")
        target as InterstitialLoader
        if (target.interstitialAd != null) {
            if (target.interstitialAd.callback != null) {
                val array = SparseArray<Any?>()
                EventArray.put(60011, array, -99999987, -99999985, Void::class.java)
                target.interstitialAd.callback.apply(array)
            }
        }
    }

    /**
     * Load-success handling picks its target type by kind, and kinds 6 and 8 both report code
     * 60008.
     */
    override fun onADReceive() {
        //广点通广告加载成功回调

        when(kind){
            6 -> {
                com.bumptech.glide.AppHelpers.logDebug("onADReceive")
                target as BannerLoader
                if (target.callback != null) {
                    // A new BannerAd is made only when a banner view exists. Otherwise whatever
                    // bannerAd already holds, possibly null, is sent under 50005.
                    if (target.bannerView != null) {
                        target.bannerAd = BannerAd()
                        target.bannerAd.bannerView = target.bannerView
                    }
                    val array = SparseArray<Any?>()
                    array.put(-99999987, 60008)
                    array.put(-99999985, null)
                    array.put(50005, target.bannerAd)
                    target.callback.apply(array)
                }
            }
            8 -> {
                //广点通广告加载成功回调
                com.bumptech.glide.AppHelpers.logDebug("adn onADReceive")
                target as InterstitialLoader
                if (target.callback != null) {
                    // An existing InterstitialAd is reused, so repeated receives send the same
                    // object and keep its callback.
                    if (target.interstitialAd == null) {
                        target.interstitialAd = InterstitialAd()
                        target.interstitialAd.gdtAd = target.gdtAd
                    }

                    val array = SparseArray<Any?>()
                    array.put(-99999987, 60008)
                    array.put(-99999985, null)
                    array.put(50005, target.interstitialAd)
                    target.callback.apply(array)
                }
            }
            else -> {
                target as BannerAdBridge
                //腾讯广点通信息流加载成功
                if (!target.resultNotified) {
                    target.resultNotified = true
                    val ad = target.bannerView
                    val mediationAdSlot = target.loader
                    if (ad != null) {
                        // Client bidding reports the raw eCPM and clamps any value of zero or
                        // below to 0.0, for example 150 becomes 150.0 and -1 becomes 0.0.
                        // Multi-bidding reports the level instead, and with neither mode no price
                        // is set.
                        if (mediationAdSlot.adLoader.isClientBidding) {
                            val ecpm = target.bannerView.ecpm
                            target.setCpm( if(ecpm > 0) ecpm.toDouble() else  0.0)
                        } else if (mediationAdSlot.adLoader.isMultiBidding) {
                            val level: Int = target.bannerView.ecpmLevel
                            target.setCpmLevel(level)
                        }
                    }
                    // Success is reported even when bannerView is null; only the price step
                    // depends on it.
                    mediationAdSlot.adLoader.notifyAdSuccess(target, target.mGMAd)
                }
            }
        }
    }

    /**
     * Reward-video show event, code 60002, under the same guards as onADClick.
     */
    override fun onADShow() {
        //广点通广告在屏幕中展示回调
        com.bumptech.glide.AppHelpers.logDebug("adn onADShow")
        target as RewardVideoLoader
        if (target.rewardAd != null) {
            if (target.rewardAd.callback != null) {
                val array = SparseArray<Any?>()
                EventArray.put(60002, array, -99999987, -99999985, Void::class.java)
                target.rewardAd.callback.apply(array)
            }
        }
    }

    /**
     * Hides and empties the ad container. binding!! throws if the fragment's view is already
     * destroyed.
     */
    override fun onAdClose() {
        target as PlayListFragment
        val binding = target.binding!! as FragmentPlaylistBinding
        binding.adContainer.visibility = View.GONE
        binding.adContainer.removeAllViews()
    }

    override fun onAdShow() {
    }

    /**
     * Sends the compliance-dialog button index under key 8095 next to the event code, and only
     * when both the init config and its callback exist.
     */
    override fun onButtonClick(which: Int) {
        //广点通合规弹窗按钮点击回调
        target as GdtInitializer
        if (target.initConfig != null) {
            if (target.initConfig.initCallback != null) {
                val array = SparseArray<Any?>()
                EventArray.put(8212, array, -99999987, -99999985, Void::class.java)
                array.put(8095, which)
                target.initConfig.initCallback.apply(array)
            }
        }
    }

    /**
     * Reward-video load failure on the loader's callback. adError may be null, and it is wrapped
     * as it stands.
     */
    override fun onError(adError: AdError?) {
        //广点通加载广告失败回调
        com.bumptech.glide.AppHelpers.logDebug("adnOnError adError = $adError")
        target as RewardVideoLoader
        if (target.callback != null) {
            val array = SparseArray<Any?>()
            array.put(-99999987, 60001)
            array.put(-99999985, null)
            array.put(50006, AdErrorWrapper(adError))
            target.callback.apply(array)
        }
    }

    /**
     * Load failure, split by kind like onADReceive.
     */
    override fun onNoAD(adError: AdError?) {
        //广点通加载广告失败回调
        when(kind){
            6 -> {
                com.bumptech.glide.AppHelpers.logDebug("onNoAD adError = $adError")
                target as BannerLoader
                // Banner failures go through the static BannerLoader.notifyLoadFailed rather than
                // an array built here.
                BannerLoader.notifyLoadFailed(target, adError)
            }
            8 -> {
                com.bumptech.glide.AppHelpers.logDebug("adnOnError adError = $adError")
                target as InterstitialLoader
                if (target.callback != null) {
                    val array = SparseArray<Any?>()
                    array.put(-99999987, 60001)
                    array.put(-99999985, null)
                    array.put(50006, AdErrorWrapper(adError))
                    target.callback.apply(array)
                }
            }
            else -> {
                target as BannerAdBridge
                //腾讯广点通信息流加载失败
                if (!target.resultNotified) {
                    target.resultNotified = true
                    target.loader.adLoader.notifyAdFailed(
                        adError?.errorCode ?: -1,
                        adError?.errorMsg ?: "位置错误"
                    )
                }
            }
        }
    }

    override fun onRenderFail() {
    }

    override fun onRenderSuccess() {
    }

    /**
     * The reward map, which may be null, is forwarded unchanged under key 50010.
     */
    override fun onReward(map: Map<String, Any>?) {
        //adn激励视频加载玩家获取激励
        com.bytedance.sdk.component.adexpress.dynamic.a.RxHelper.logWithMap("adn onReward map = ", map)
        target as RewardVideoLoader
        if (target.rewardAd != null) {
            if (target.rewardAd.callback != null) {
                val array = SparseArray<Any?>()
                EventArray.put(60007, array, -99999987, -99999985, Void::class.java)
                array.put(50010, map)
                target.rewardAd.callback.apply(array)
            }
        }
    }

    /**
     * kind 8 ignores this event. Every other kind treats target as a reward loader and repeats the
     * onADLoad steps with code 60003, so createAd runs again before rewardAd is read.
     */
    override fun onVideoCached() {
        //广点通激励视频加载完毕回调
        when(kind){
            8 -> { }
            else -> {
                com.bumptech.glide.AppHelpers.logDebug("adn onVideoCached")
                target as RewardVideoLoader
                if (target.callback != null) {
                    target.createAd()
                    val array = SparseArray<Any?>()
                    array.put(-99999987, 60003)
                    array.put(-99999985, null)
                    array.put(50005, target.rewardAd)
                    target.callback.apply(array)
                }
            }
        }
    }

    /**
     * All click handling is left to NativeMediaAd.handleVideoClick; no array is built here.
     */
    override fun onVideoClicked() {
        //广点通视频内容页点击回调
        com.bumptech.glide.AppHelpers.logDebug("onVideoCompleted")
        target as NativeMediaAd
        target.handleVideoClick()
    }

    override fun onVideoComplete() {
        //广点通激励视频广告播放完毕
        com.bumptech.glide.AppHelpers.logDebug("adn onVideoComplete")
        target as RewardVideoLoader
        if (target.rewardAd != null) {
            if (target.rewardAd.callback != null) {
                val array = SparseArray<Any?>()
                EventArray.put(60005, array, -99999987, -99999985, Void::class.java)
                target.rewardAd.callback.apply(array)
            }
        }
    }

    /**
     * Native video completion goes to the NativeMediaAd's callback with code 60005, the same code
     * the reward video uses for completion.
     */
    override fun onVideoCompleted() {

        com.bumptech.glide.AppHelpers.logDebug("onVideoCompleted")
        target as NativeMediaAd
        if (target.callback != null) {
            val array = SparseArray<Any?>()
            EventArray.put(60005, array, -99999987, -99999985, Void::class.java)
            target.callback.apply(array)
        }
    }

    /**
     * Unlike the load failures, which put null under -99999985, this puts Void::class.java there
     * and adds the wrapped error under 50006.
     */
    override fun onVideoError(adError: AdError?) {
        //视频播放出错回调
        com.bumptech.glide.AppHelpers.logDebug("onVideoError adError = $adError")
        target as NativeMediaAd
        if (target.callback != null) {
            val array = SparseArray<Any?>()
            array.put(-99999987, 60010)
            array.put(-99999985, Void::class.java)
            array.put(50006, AdErrorWrapper(adError))
            target.callback.apply(array)
        }
    }

    override fun onVideoInit() {
    }

    override fun onVideoLoaded(videoDuration: Int) {
    }

    override fun onVideoLoading() {
    }

    /**
     * Pause (60019), resume (60020) and start (60018) follow one pattern: they are sent only when
     * the NativeMediaAd has a callback.
     */
    override fun onVideoPause() {
        //视频暂停播放回调
        com.bumptech.glide.AppHelpers.logDebug("onVideoPause")
        target as NativeMediaAd
        if (target.callback != null) {
            val array = SparseArray<Any?>()
            EventArray.put(60019, array, -99999987, -99999985, Void::class.java)
            target.callback.apply(array)
        }
    }

    override fun onVideoReady() {
    }

    override fun onVideoResume() {
        //视频恢复播放回调
        com.bumptech.glide.AppHelpers.logDebug("onVideoResume")
        target as NativeMediaAd
        if (target.callback != null) {
            val array = SparseArray<Any?>()
            EventArray.put(60020, array, -99999987, -99999985, Void::class.java)
            target.callback.apply(array)
        }
    }

    override fun onVideoStart() {
        //视频开始播放的回调
        com.bumptech.glide.AppHelpers.logDebug("onVideoStart")
        target as NativeMediaAd
        if (target.callback != null) {
            val array = SparseArray<Any?>()
            EventArray.put(60018, array, -99999987, -99999985, Void::class.java)
            target.callback.apply(array)
        }
    }

    override fun onVideoStop() {
    }

    /**
     * Just runs the held DialogTask; the cast throws for any other target.
     */
    fun executeTask(){
        target as DialogTask
        target.execute()
    }

    /**
     * Always null; no fresh builder is made from this one.
     */
    override fun newBuilder(): DialogBuilder? {
        return null
    }

    override fun setTitle(titleId: Int): DialogBuilder {
        target as AlertDialog.Builder?
        target?.setTitle(titleId)
        return this
    }

    override fun setMessage(message: String?): DialogBuilder {
        target as AlertDialog.Builder?
        target?.setMessage(message)
        return this
    }

    /**
     * A dispatcher is returned even with a null builder, in which case its dialog is never set.
     * With a builder, show() both creates and displays the dialog.
     */
    override fun show(): CallbackDispatcher {
        target as AlertDialog.Builder?
        val dispatcher = CallbackDispatcher(4, false)
        if (target != null) {
            dispatcher.dialog = target.show()
        }
        return dispatcher
    }

    companion object{
        @JvmStatic
        fun reportMiuiMarketError(code: Int, context: ReportContext) {
            // An exception while adding the code goes to wp.z, and the event is still sent with
            // whatever the JSON object holds.
            val json = JSONObject()
            try {
                json.putOpt("download_miui_market_fail_code", code)
            } catch (e: Exception) {
                wp.z(e)
            }
            com.ss.android.downloadlib.AdEventHandler.y("get_miui_market_compliance_error", json, context)
        }
    }

    /**
     * Each secondary constructor fixes kind for its input. The Activity form gets kind 3 and a new
     * AlertDialog.Builder for that Activity.
     */
    constructor(activity: Activity) : this(3, AlertDialog.Builder(activity))
    /**
     * Opens file read-only and throws FileNotFoundException when it cannot be opened.
     */
    @Throws(FileNotFoundException::class)
    constructor(file: File) : this(13,RandomAccessFile(file, "r"))
    /**
     * Copies experiments into a new HashMap before wrapping it, so later changes to the builder do
     * not show, and the wrapped map rejects writes.
     */
    constructor(builder: ExperimentsBuilder) : this(4, Collections.unmodifiableMap(HashMap(builder.experiments)))
    /**
     * kind 17 with a counter that starts at 0.
     */
    constructor(): this(17, AtomicInteger(0))
}

package app.ads.callback

import ad.AdCallback
import android.app.Activity
import android.app.AlertDialog
import android.content.DialogInterface
import android.util.Log
import android.view.View
import app.download.chain.ChainCallback
import com.google.gson.JsonIOException
import com.google.gson.internal.ObjectConstructor
import dialog.DialogBuilder
import dialog.DialogTask
import app.callback2.CallbackDispatcher
import java.io.File
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.io.OutputStream
import java.io.RandomAccessFile
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type
import java.util.EnumSet
import java.util.concurrent.atomic.AtomicInteger
import kotlin.Result
import listener.DataListener
import option.FileEncoder
import option.Options
import org.json.JSONObject
import pool.ArrayPool
import report.ReportContext
import kotlinx.coroutines.CancellableContinuation
import retrofit2.Call
import retrofit2.Callback
import retrofit2.HttpException
import retrofit2.Invocation
import retrofit2.Response
import yyzd.musicplayer.databinding.FragmentPlaylistBinding
import yyzd.musicplayer.ui.activity.LayoutHeightFixer
import yyzd.musicplayer.ui.activity.WebDavEditor
import yyzd.musicplayer.ui.adapter.ArtistAdapter
import yyzd.musicplayer.ui.fragment.ArtistFragment
import yyzd.musicplayer.ui.fragment.PlayListFragment

/**
 * One object serves many unrelated interfaces. Each method casts `target` to the type it needs, so
 * pairing a method with the wrong `target` throws ClassCastException.
 */
class MultiAdListener(val kind: Int, val target: Any?) : FileEncoder, DialogBuilder, ObjectConstructor<Any>,
    Callback<Any?>, DataListener, AdCallback{
    fun reset(){}

    /**
     * Kind 2 wraps the install chain: the chain goes on to its next step.
     */
    fun showDialog() {
        (target as ChainCallback).proceedNext()
    }

    override fun onItemClick(view: View, position: Int) {
        target as ArtistFragment
        val p = (target.listAdapter() as ArtistAdapter).items[position]
        // The selection helper gets the click first. The editor opens only when the fragment is
        // visible and the helper did not consume the click.
        if(target.userVisibleHint && !target.selectHelper().onItemClick(p, position)){
            // Opens the editor in mode 2 with the artist ID passed as a string.
            WebDavEditor.start(target.requireContext(), 2, p.artistID.toString(), p.artist, null)
        }
    }

    /**
     * When `target` is null these setters do nothing, but they still return this so chained calls
     * keep working.
     */
    override fun setPositiveButton(id: Int, listener: DialogInterface.OnClickListener?): DialogBuilder {
        target as AlertDialog.Builder?
        target?.setPositiveButton(id, listener)
        return this
    }

    override fun setOnCancelListener(cancelListener: DialogInterface.OnCancelListener?): DialogBuilder {
        target as AlertDialog.Builder?
        target?.setOnCancelListener(cancelListener)
        return this
    }

    override fun setNegativeButton(id: Int, listener: DialogInterface.OnClickListener?): DialogBuilder{
        target as AlertDialog.Builder?
        target?.setNegativeButton(id, listener)
        return this
    }

    override fun onAdLoadFailed(errorCode: Int, errorMessage: String) {
    }

    /**
     * Copies the input stream into `file` through a 64 KiB buffer borrowed from the pool. The
     * input stream is not closed here.
     */
    override fun encode(data: Any, file: File, options: Options): Boolean {
        data as InputStream
        val arrayPool = target as ArrayPool
        val buffer = arrayPool.get(65536, ByteArray::class.java) as ByteArray
        var os: OutputStream? = null
        return try {
            os = FileOutputStream(file)
            var read: Int
            while (data.read(buffer).also { read = it } != -1) {
                os.write(buffer, 0, read)
            }
            // Closing inside the try means an error during close also returns false. The second
            // close in `finally` then ignores its own exception.
            os.close()
            true
        } catch (e: IOException) {
            // The failure is logged only when debug logging is enabled for this tag. The caller
            // only ever sees `false`.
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

            // The buffer goes back to the pool on both success and failure, so it must not be used
            // after this point.
            arrayPool.put(buffer)
        }

    }

    @Suppress("UNCHECKED_CAST")
    override fun onFailure(call: Call<Any?>, t: Throwable) {
        // A transport failure resumes the suspended caller with `t`, so the caller sees it thrown
        // at the suspension point.
        val f = Result.failure<Any?>(t)
        (target as CancellableContinuation<Any?>).resumeWith(f)
    }

    override fun onAdLoaded(view: View?) {
        // A null view is ignored, so the container keeps whatever it showed before.
        if (view != null) {
            target as PlayListFragment
            // The `!!` throws if the fragment's view binding has already been released.
            val binding = target.binding!! as FragmentPlaylistBinding
            binding.adContainer.visibility = View.VISIBLE
            // Old views are removed first so the container holds only this ad.
            binding.adContainer.removeAllViews()
            binding.adContainer.addView(view)
            // The height fix is registered after the view is added, so it runs on the ad's first
            // layout pass.
            view.viewTreeObserver.addOnGlobalLayoutListener(LayoutHeightFixer(view,3,target))
        }
    }

    /**
     * Builds an empty EnumSet for the declared element type. For example, EnumSet<Color> gives
     * EnumSet.noneOf(Color::class.java). A raw EnumSet, or one whose argument is a wildcard or
     * type variable, throws JsonIOException.
     */
    override fun construct(): Any {
        target as Type
        if (target !is ParameterizedType) {
            throw JsonIOException("Invalid EnumSet type: " + target.toString())
        }
        val elementType = target
            .actualTypeArguments[0]
        if (elementType !is Class<*>) {
            throw JsonIOException("Invalid EnumSet type: " + target.toString())
        }
        @Suppress("UNCHECKED_CAST")
        return EnumSet.noneOf(elementType as Class<Nothing>)
    }

    override fun onItemLongClick(view: View, position: Int) {
        target as ArtistFragment
        // Long clicks are ignored while the fragment is not visible.
        if(target.userVisibleHint){
            target.selectHelper().onItemLongClick(position, (target.listAdapter() as ArtistAdapter).items[position])
        }
    }

    override fun onAdPositionClose() {
    }

    @Suppress("UNCHECKED_CAST")
    override fun onResponse(call: Call<Any?>, response: Response<Any?>) {
        when{
            // A successful status with a null body is turned into a failure, not a null success.
            // Any unsuccessful status resumes with an HttpException that wraps the whole response.
            response.isSuccessful -> {
                val body = response.body()
                if(body == null){
                    // The `!!` requires the request to carry an Invocation tag. The failure message
                    // names the declaring class and method taken from that tag.
                    val invocation = call.request().tag(Invocation::class.java)!!
                    val method = invocation.method()
                    val e = KotlinNullPointerException("Response from ${method.declaringClass.name}.${method.name}" +
                            " was null but response body type was declared as non-null")
                    (target as CancellableContinuation<Any?>).resumeWith(Result.failure(e))
                }else{
                    (target as CancellableContinuation<Any?>).resumeWith(Result.success(body))
                }
            }
            else ->{
                val h = HttpException(response)
                (target as CancellableContinuation<Any?>).resumeWith(Result.failure(h))
            }
        }
    }

    override fun onAdClose() {
        target as PlayListFragment
        // The `!!` throws if the binding has been released. Closing hides the container and drops
        // the ad view.
        val binding = target.binding!! as FragmentPlaylistBinding
        binding.adContainer.visibility = View.GONE
        binding.adContainer.removeAllViews()
    }

    override fun onAdShow() {
    }

    fun executeTask(){
        // The cast throws unless this listener was built around a DialogTask.
        target as DialogTask
        target.execute()
    }

    /**
     * Always returns null. Callers must not rely on this method to get a fresh builder.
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
     * A dispatcher is returned even without a builder. In that case its dialog stays unset and
     * nothing is shown.
     */
    override fun show(): CallbackDispatcher {
        target as AlertDialog.Builder?
        val dispatcher = CallbackDispatcher(4, false)
        if (target != null) {
            dispatcher.target = target.show()
        }
        return dispatcher
    }

    companion object{
        @JvmStatic
        fun reportMiuiMarketError(code: Int, context: ReportContext) {
            val json = JSONObject()
            try {
                // If putOpt fails, the error is passed to wp.z and the event is still sent with
                // whatever the JSON object holds.
                json.putOpt("download_miui_market_fail_code", code)
            } catch (e: Exception) {
                Log.w("TTDownloaderLogger", e)
            }
            kotlin.reflect.q_2.y("get_miui_market_compliance_error", json, context)
        }
    }

    /**
     * Kind 3 wraps a new AlertDialog.Builder bound to this activity.
     */
    constructor(activity: Activity) : this(3, AlertDialog.Builder(activity))
    /**
     * Kind 13 opens the file read-only and throws FileNotFoundException if it cannot be opened.
     */
    @Throws(FileNotFoundException::class)
    constructor(file: File) : this(13,RandomAccessFile(file, "r"))
    /**
     * Kind 17 starts a counter at zero.
     */
    constructor(): this(17, AtomicInteger(0))
}

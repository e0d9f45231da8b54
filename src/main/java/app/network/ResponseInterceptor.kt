/*
 * Normalises every response that has a body. The body is read as text and parsed into ResultData;
 * if parsing throws, it becomes a code-600 error JSON, and the text is put back as a new body.
 */
package app.network

import android.util.Log
import app.common.BaseUtils
import com.google.gson.Gson
import com.solvenex.base.beans.ResultData
import java.io.IOException
import okhttp3.Interceptor
import okhttp3.Response
import okhttp3.ResponseBody

class ResponseInterceptor : Interceptor {
    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        var response = chain.proceed(request)
        if (response.body != null) {
            // string() buffers the whole body and closes the original, which is why a new body is
            // always built below.
            var content = response.body?.string() ?: ""

            // A body that does not parse as ResultData is replaced by a ResultData with code 600,
            // rendered as JSON.
            try {
                // Gson returns null for empty content rather than throwing, so an empty body
                // passes through unchanged.
                val resultData = Gson().fromJson(content, ResultData::class.java)
                if (BaseUtils.debugEnabled)
                    Log.d("ResponseInterceptor", "intercept model: $resultData")
            } catch (e: Exception) {
                if (BaseUtils.debugEnabled)
                    Log.d("ResponseInterceptor", "intercept body: $content")
                val resultData = ResultData<Any>()
                resultData.code = 600
                resultData.msg = "服务器异常！"
                content = Gson().toJson(resultData)
            }
            val body = ResponseBody.create(null, content)
            response = response.newBuilder().body(body).build()
        }
        return response //response 不能从body里面读取两次
    }
}

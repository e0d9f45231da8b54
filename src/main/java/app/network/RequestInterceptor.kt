/*
 * Rewrites every outgoing request before it is sent. GET query parameters and POST form fields are
 * collected into sorted maps, and headerMap is logged in debug builds. Then the headers in
 * headerMap, a cached user agent and Content-Encoding: gzip are added, and any body is wrapped in
 * GzipRequestBody.
 */
package app.network

import android.util.Log
import android.webkit.WebSettings
import app.common.BaseUtils
import app.core.AppContext
import java.nio.charset.Charset
import java.util.TreeMap
import okhttp3.FormBody
import okhttp3.Interceptor
import okhttp3.MultipartBody
import okhttp3.Response
import okio.Buffer

class RequestInterceptor : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        val originalRequest = chain.request()
        val builder = originalRequest.newBuilder()

        val authorizedUrlBuilder = originalRequest.url
                .newBuilder()

        val finalUrl = authorizedUrlBuilder.build()

        val headerMap = HashMap<String, String>()

        //处理请求参数
        when(originalRequest.method) {
            "GET" -> {
                val set = finalUrl.queryParameterNames
                val treeMap = TreeMap<String, String>()
                for (paraKey in set) {
                    // queryParameter is null for a name without a value, so "?a&b=2" stores the
                    // string "null" for a.
                    treeMap[paraKey] = finalUrl.queryParameter(paraKey).toString()
                }
                if (BaseUtils.debugEnabled)
                    Log.d("RequestInterceptor", "GET headerMap $headerMap")
            }
            "POST" -> {
                val treeMap = TreeMap<String, String>()
                val requestBody = originalRequest.body
                if (requestBody is FormBody) {
                    //拼接参数
                    for (i in 0 until requestBody.size) {
                        // Names and values are taken in their encoded form, as they will be sent.
                        treeMap[requestBody.encodedName(i)] = requestBody.encodedValue(i)
                    }
                } else if (requestBody is MultipartBody) {
                    //multipart 请求体不做处理
                } else {
                    // Bodies that are neither form nor multipart are written into a separate
                    // Buffer.
                    val requestBufferCopy = Buffer()
                    //拷贝出一个Buffer进行操作
                    requestBody?.writeTo(requestBufferCopy)

                    val charset = Charset.forName("UTF-8")
                    requestBody?.contentType()?.charset(charset)
                }
                if (BaseUtils.debugEnabled)
                    Log.d("RequestInterceptor", "POST headerMap $headerMap")
            }
        }

        //设置请求头
        for (item in headerMap) {
            builder.addHeader(item.key, item.value)
        }

        // The user agent is looked up once and cached in BaseUtils.sdkVersion, from the http.agent
        // system property first and then from WebView's default user agent. If both are empty, the
        // lookup repeats on the next request.
        if (BaseUtils.sdkVersion.isEmpty()) {
            var agent = System.getProperty("http.agent")
            if (agent == null) agent = ""
            BaseUtils.sdkVersion = agent
            if (BaseUtils.sdkVersion.isEmpty()) {
                var DefaultUserAgent: String
                try {
                    // Any exception from getDefaultUserAgent leaves the agent empty.
                    DefaultUserAgent = WebSettings.getDefaultUserAgent(AppContext.context)
                } catch (e: Exception) {
                    DefaultUserAgent = ""
                }
                BaseUtils.sdkVersion = DefaultUserAgent
            }
        }
        //构建新的request
        val requestBuilder = builder
            .addHeader("user-agent", BaseUtils.sdkVersion)
            .addHeader("Content-Encoding", "gzip")
            .method(originalRequest.method, originalRequest.body?.let { GzipRequestBody(it) })

        val finalRequest =  requestBuilder.build()

        return chain.proceed(finalRequest)
    }
}

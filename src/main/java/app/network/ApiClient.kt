package app.network

import app.common.BaseUtils
import com.ihsanbal.logging.Level
import java.util.concurrent.TimeUnit
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit

class ApiClient {
    val apiService: ApiService
    var service: ApiService? = null

    init {
        // All four timeouts are 10 seconds, and callTimeout caps the whole call including retries.
        // Redirects are not followed, so 3xx responses come back as they are.
        val client = OkHttpClient.Builder()
            .callTimeout(10, TimeUnit.SECONDS)
            .connectTimeout(10, TimeUnit.SECONDS)
            .readTimeout(10, TimeUnit.SECONDS)
            .writeTimeout(10, TimeUnit.SECONDS)
            .retryOnConnectionFailure(true)
            .followRedirects(false)
            .addInterceptor(RequestInterceptor())
            .addInterceptor(ResponseInterceptor())
            .addInterceptor(o0.b_2(o0.a_2().apply {
                o0.a_2.e = "BaseLog_Net"
                d = if (BaseUtils.debugEnabled) Level.BASIC else Level.NONE
                c = 2
            }))
            .addInterceptor(c2.b_2().apply {
                c = HttpLoggingInterceptor.Level.NONE
            })
            .build()

        val retrofit = Retrofit.Builder()
            .baseUrl("https://api.service.example/ms/")
            .b(h2.a_2.c())
            .client(client)
            .build()

        // The created service is stored in both apiService and service under a lock on this
        // client.
        apiService = service ?: synchronized(this) {
            service ?: retrofit.create(ApiService::class.java).also { service = it }
        }
    }

    companion object {
        /**
         * One ApiClient per process, built on first access under a lock.
         */
        val lazyInstance by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { ApiClient() }
    }
}

/*
 * Builds one Retrofit ApiService over an OkHttp client with 10-second timeouts, no redirect
 * following and Gson conversion, shared through the lazily created instance. Application
 * interceptors run in the order added for requests and in reverse for responses. So the logging
 * ones see the gzipped request, and they see the server's raw body before ResponseInterceptor
 * rewrites it.
 */
package app.network

import app.common.BaseUtils
import com.ihsanbal.logging.Level
import com.ihsanbal.logging.LoggingInterceptor
import java.util.concurrent.TimeUnit
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

class ApiClient {
    val apiService: ApiService
    var service: ApiService? = null

    init {
        val client = OkHttpClient.Builder()
            .callTimeout(10, TimeUnit.SECONDS)
            .connectTimeout(10, TimeUnit.SECONDS)
            .readTimeout(10, TimeUnit.SECONDS)
            .writeTimeout(10, TimeUnit.SECONDS)
            .retryOnConnectionFailure(true)
            .followRedirects(false)
            .addInterceptor(RequestInterceptor())
            .addInterceptor(ResponseInterceptor())
            .addInterceptor(LoggingInterceptor.Builder()
                .tag("BaseLog_Net")
                .setLevel(if (BaseUtils.debugEnabled) Level.BASIC else Level.NONE)
                .log(2)
                .build())
            .addInterceptor(HttpLoggingInterceptor().apply {
                level = HttpLoggingInterceptor.Level.NONE
            })
            .build()

        val retrofit = Retrofit.Builder()
            .baseUrl(baseUrl())
            .addConverterFactory(GsonConverterFactory.create())
            .client(client)
            .build()

        // service is null while the constructor runs, so this creates the proxy and stores it in
        // both fields.
        apiService = service ?: synchronized(this) {
            service ?: retrofit.create(ApiService::class.java).also { service = it }
        }
    }

    companion object {
        /** System property that points the client at another backend (a local one in runs and tests). */
        const val BASE_URL_PROPERTY = "app.api.baseUrl"

        /**
         * Without the property the default backend is used; an override must end in '/' or
         * Retrofit's baseUrl throws.
         */
        fun baseUrl(): String = System.getProperty(BASE_URL_PROPERTY) ?: "https://api.service.example/ms/"

        val instance by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { ApiClient() }
    }
}

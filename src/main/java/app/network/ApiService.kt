/*
 * Retrofit interface with two suspending POSTs; each argument becomes the request body through the
 * configured converter, and replies arrive as ResultData.
 */
package app.network

import com.solvenex.base.beans.AdConfigBean
import com.solvenex.base.beans.BaseEvent
import com.solvenex.base.beans.ConfigRequestParams
import com.solvenex.base.beans.ResultData
import retrofit2.http.Body
import retrofit2.http.POST

/**
 * The app backend: the cloud (ad) config of this device, and the upload of analytics events.
 * Paths are relative to ApiClient's base URL.
 */
interface ApiService {
    @POST("config")
    suspend fun getConfig(@Body params: ConfigRequestParams): ResultData<AdConfigBean>

    /**
     * The whole list goes in one request.
     */
    @POST("events")
    suspend fun uploadEvents(@Body events: ArrayList<BaseEvent>): ResultData<Any>
}

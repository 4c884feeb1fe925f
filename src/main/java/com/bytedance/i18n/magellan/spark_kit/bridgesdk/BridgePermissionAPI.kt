/*
 * Retrofit interface for a single POST whose URL, headers and body all come from the caller; the
 * response body is returned as a String inside a Call.
 */
package com.bytedance.i18n.magellan.spark_kit.bridgesdk

import com.bytedance.retrofit2.Call
import okhttp3.RequestBody
import retrofit2.http.Body
import retrofit2.http.HeaderMap
import retrofit2.http.POST
import retrofit2.http.Url

interface BridgePermissionAPI {

    @POST
    fun doPost(@Url url: String, @HeaderMap headerMap: Map<String, String>, @Body body: RequestBody): Call<String>

}

package com.bytedance.i18n.magellan.infra.melveren_wrapper.init

import com.bytedance.retrofit2.Call
import com.bytedance.retrofit2.client.Header
import com.bytedance.retrofit2.mime.TypedByteArray
import com.bytedance.retrofit2.mime.TypedInput
import retrofit2.http.Body
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.QueryMap
import retrofit2.http.Streaming
import retrofit2.http.Tag
import retrofit2.http.Url

/**
 * The requests of [SSNetworkClient]: a path on the client's base url, its query, the headers of
 * the request, and whether the network stack adds its common parameters ([addCommonParams]) or
 * follows redirects.
 */
interface SSNetworkApi {
    @GET
    fun doGet(
        @Url path: String,
        @QueryMap query: Map<String, String>,
        @Tag headers: List<Header>,
        @Tag addCommonParams: Boolean?,
    ): Call<String>

    @FormUrlEncoded
    @POST
    fun doPostForm(
        @Url path: String,
        @QueryMap query: Map<String, String>,
        @FieldMap fields: Map<String, String>?,
        @Tag headers: List<Header>,
        @Tag addCommonParams: Boolean?,
    ): Call<String>

    @POST
    fun doPostTypedOutput(
        @Url path: String,
        @QueryMap query: Map<String, String>,
        @Body body: TypedByteArray,
        @Tag headers: List<Header>,
        @Tag addCommonParams: Boolean?,
    ): Call<String>

    @Streaming
    @POST
    fun postDataStream(
        @Tag maxLength: Int?,
        @Url path: String,
        @Body body: TypedByteArray,
        @Tag headers: List<Header>,
        @Tag followRedirects: Boolean?,
    ): Call<TypedInput>
}

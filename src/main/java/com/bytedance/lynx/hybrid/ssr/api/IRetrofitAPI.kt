package com.bytedance.lynx.hybrid.ssr.api

import com.bytedance.retrofit2.Call
import com.bytedance.retrofit2.client.Header
import com.bytedance.retrofit2.mime.TypedInput
import okhttp3.RequestBody
import retrofit2.http.Body
import retrofit2.http.POST
import retrofit2.http.Streaming
import retrofit2.http.Tag
import retrofit2.http.Url

/**
 * The server-side render (SSR) request: the page's SSR url is posted the request body with the
 * given headers, and its answer (the SSR bundle) is read as a stream. Whether the network adds its
 * common params rides along as the request's tag.
 */
interface IRetrofitAPI {
    @Streaming
    @POST
    fun postStreamRequest(
        @Tag appendCommonParam: Boolean?,
        @Url ssrUrl: String,
        @Body body: RequestBody,
        @Tag headers: List<Header>,
        @Tag tag: Any?,
    ): Call<TypedInput>
}

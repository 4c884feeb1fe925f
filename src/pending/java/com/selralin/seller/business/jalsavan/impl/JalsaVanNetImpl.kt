/*
 * Sends caller-built POST requests asynchronously through a Retrofit API interface created once
 * per instance. executePost takes the url, headers and raw body from the caller, derives the
 * content type from the headers and wraps the body in a typed body. The call is enqueued, and its
 * outcome reaches the caller's NetCallback through a ResponseCallback.
 */
package com.selralin.seller.business.jalsavan.impl

import com.bytedance.retrofit2.Call
import com.bytedance.retrofit2.Callback
import jalsavan.JalsaVanNet
import jalsavan.NetCallback
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.HeaderMap
import retrofit2.http.POST
import retrofit2.http.Url
import logging.logPlain
import network2.ApiClientFactory
import response.TypedBody
import response.TypedOutput

class JalsaVanNetImpl : JalsaVanNet {

    interface FeedGoodNetApi {
        @POST
        fun doPost(@Url url: String?, @HeaderMap headers: Map<String, String>?, @Body typedOutput: TypedOutput): Call<String>

        @GET
        fun doGet(@Url url: String, @HeaderMap headers: Map<String, String>): Call<String>
    }

    private val api: FeedGoodNetApi = ApiClientFactory.RetrofitBuilder.create("https://survey.example", FeedGoodNetApi::class.java)

    private fun createCallback(url: String?, callback: NetCallback?): Callback<String> = ResponseCallback(url, callback)

    companion object

    override fun executePost(url: String?, headers: MutableMap<String, String>?, body: String?, callback: NetCallback?) {
        logPlain("JalsaVanNetImpl", "executePost $url, body$body")
        var contentType: String? = null
        if (headers != null && headers.isNotEmpty()) {
            // Only the exact keys "Content-Type" and "content-type" match, the first checked
            // first; any other casing leaves the content type null.
            when {
                headers.containsKey("Content-Type") -> {
                    contentType = headers["Content-Type"]
                }
                headers.containsKey("content-type") -> {
                    contentType = headers["content-type"]
                }
            }
        }
        // Kotlin's toByteArray encodes as UTF-8; a null body passes null bytes along.
        val typedOutput = TypedBody(contentType, body?.toByteArray(), *arrayOf<String>())
        api.doPost(url, headers, typedOutput).enqueue(createCallback(url, callback))
    }
}

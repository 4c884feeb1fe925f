/*
 * Declares two Retrofit POST calls on fixed absolute URLs. The fetch call sends a
 * JalsaVanFetchBody plus an optional list of header holders passed as a @Tag argument rather than
 * as headers. The submit call sends a JalsaVanSubmitBody and gets back a SubmitResponse.
 */
package com.selralin.seller.business.jalsavan.impl.model

import jalsavan.user.JalsaVanFetchBody
import jalsavan.user.JalsaVanFetchResponse
import jalsavan.user.JalsaVanSubmitBody
import com.bytedance.retrofit2.Call
import seller.submit.SubmitResponse
import com.bytedance.retrofit2.client.Header as CookieHolder
import retrofit2.http.Body
import retrofit2.http.Tag
import retrofit2.http.Headers
import retrofit2.http.POST

/**
 * The network API to fetch and submit JalsaVan surveys
 */
interface JalsaVanApi {

    // Fetch JalsaVan's survey content
    @POST("https://web.survey.example/survey/api/jalsavan/open/v1/event")
    @JvmSuppressWildcards
    fun jalsaVanFetch(
        @Body body: JalsaVanFetchBody,
        @Tag headers: List<CookieHolder>?,
    ): Call<JalsaVanFetchResponse>

    /**
     * This annotation fixes the origin header, so every submit request carries it whatever the
     * caller passes.
     */
    @Headers("origin: https://ads.example")
    @POST("https://submit.survey.example/athena/survey/platform/task/submit")
    fun jalsaVanSubmit(
        @Body body: JalsaVanSubmitBody,
    ): Call<SubmitResponse>
}

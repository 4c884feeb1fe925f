/*
 * Declares the feedback backend calls: a keyword FAQ search, the full FAQ list and a ticket
 * red-dot check. Both GET calls take the same lang, entrance and country query parameters, and
 * entrance and country are nullable. Each method returns a Call that the caller must still execute
 * or enqueue.
 */
package com.selralin.seller.business.feedback.api

import com.bytedance.retrofit2.Call
import faq.model.FAQListResponse as FaqListResponse
import faq.model.FAQSearchResponse as FaqSearchResponse
import faq.model.TicketRedDotResponse
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

interface FAQApi {
    @GET("/api/feedback/1/faq_search/?app_key=YOUR_APP_KEY")
    fun search(
        @Query("lang") lang: String,
        @Query("entrance") entrance: String?,
        @Query("country") country: String?,
        @Query("query") query: String
    ): Call<FaqSearchResponse>

    @GET("/feedback/3/common_feedback_list/?app_key=YOUR_APP_KEY")
    fun list(
        @Query("lang") lang: String,
        @Query("entrance") entrance: String?,
        @Query("country") country: String?
    ): Call<FaqListResponse>

    /**
     * Unlike the two GET calls, this sends a request object as the body instead of query
     * parameters, and it reads the reply as a TicketRedDotResponse.
     */
    @POST("/api/app/ticket/v2/newest_reply")
    fun ticketRedDot(@Body request: TicketRedDotResponse.Request): Call<TicketRedDotResponse>
}

/*
 * Declares one POST endpoint that sends a SubmitEmailTicketRequest as the request body and returns
 * a Call that yields a SubmitEmailTicketResponse.
 */
package com.selralin.seller.business.feedback.email_ticket.api

import com.bytedance.retrofit2.Call
import email.ticket.SubmitEmailTicketRequest
import email.ticket.SubmitEmailTicketResponse
import retrofit2.http.Body
import retrofit2.http.POST

interface EmailTicketApi {
    @POST("/api/email/submit")
    fun submitEmailTicket(@Body request: SubmitEmailTicketRequest): Call<SubmitEmailTicketResponse>
}

/*
 * Gson models for the ticket red-dot exchange. Request carries the client type, an optional
 * red-dot type and shop ids, and the response wraps a message, a code and a Data payload.
 */
package faq.model

import com.google.gson.annotations.SerializedName

data class TicketRedDotResponse(
    @SerializedName("msg")
    val message: String? = null,
    @SerializedName("code")
    val code: Int? = null,
    @SerializedName("data")
    val data: Data? = null,
) {
    /**
     * Every field is nullable, so a reply that lacks "data" or its keys can still be represented.
     * hasNewReply is private, so outside code reads only count.
     */
    data class Data(
        @SerializedName("hasNewReply")
        private val hasNewReply: Boolean? = null,
        @SerializedName("count")
        val count: Int? = null,
    ) {
        override fun toString(): String {
            return "Data(hasNewReply=$hasNewReply, count=$count)"
        }
    }

    override fun toString(): String {
        return "TicketRedDotResponse(message=$message, code=$code, data=$data)"
    }

    /**
     * clientType and shopIdList are required, and redDotType defaults to null when not given.
     */
    data class Request(
        @SerializedName("clientType")
        private val clientType: Int,
        @SerializedName("redDotType")
        private val redDotType: Int? = null,
        @SerializedName("shopIdList")
        private val shopIdList: List<Long>,
    ) {
        override fun toString(): String {
            return "Request(clientType=$clientType, redDotType=$redDotType, shopIdList=$shopIdList)"
        }
    }
}

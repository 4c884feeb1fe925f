/*
 * Gson model of one FAQ node. Its children are further FAQInfo objects, so one value can hold a
 * whole tree of topics and questions, each carrying a knowledge type and optional ticket ids.
 */
package faq.model

import com.google.gson.annotations.SerializedName

/**
 * Each alternate key lets Gson read either snake_case or PascalCase payloads, while serialization
 * writes the primary name.
 */
data class FAQInfo(
    @SerializedName("faq_id", alternate = ["FaqId"])
    var faqId: String,

    @SerializedName("name", alternate = ["Name"])
    var name: String,

    @SerializedName("val", alternate = ["Value"])
    var value: String,

    @SerializedName("children", alternate = ["Children"])
    var children: List<FAQInfo>,

    @SerializedName("knowledge_type", alternate = ["KnowledgeType"])
    var type: Int,

    @SerializedName("TicketAppId")
    var ticketAppId: String?,

    @SerializedName("TicketCategoryId")
    var ticketCategoryId: String?
) {
    override fun toString(): String {
        return "FAQInfo(faqId=$faqId, name=$name, value=$value, children=$children, type=$type, ticketAppId=$ticketAppId, ticketCategoryId=$ticketCategoryId)"
    }
    companion object
}

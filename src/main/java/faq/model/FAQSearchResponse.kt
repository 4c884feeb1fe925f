/*
 * Gson model of a search reply: a message from "msg", a code from "code", and the matching FAQ
 * entries as a flat list.
 */
package faq.model

import com.google.gson.annotations.SerializedName

data class FAQSearchResponse(
    @SerializedName("msg")
    var message: String,

    @SerializedName("code")
    var code: Int,

    @SerializedName("faq_list")
    var faqInfoList: List<FAQInfo>
) {
    override fun toString(): String {
        return "FAQSearchResponse(message=$message, code=$code, faqInfoList=$faqInfoList)"
    }
}

/*
 * Gson model that pairs a list of parent strings, which may be null, with one FAQ entry for web
 * display.
 */
package faq.model

import com.google.gson.annotations.SerializedName

data class FAQDetailForWeb(
    @SerializedName("parents")
    private val parents: List<String>?,

    @SerializedName("faq_info")
    private val faqInfo: FAQInfo,
) {
    override fun toString(): String {
        return "FAQDetailForWeb(parents=$parents, faqInfo=$faqInfo)"
    }
}

/*
 * Models one FAQ node read from JSON through Gson. Each node can hold child nodes of the same
 * type, so the nodes form a tree. Most fields accept both snake_case and PascalCase keys, and
 * every property is read-only from outside. equals, hashCode and toString cover every field,
 * including the private value, so two nodes are equal only when their whole subtrees are equal.
 */
package com.selralin.seller.business.feedback.api.model

import com.google.gson.annotations.SerializedName

class FAQInfo(
    faqId: String,
    name: String,
    children: List<FAQInfo>,
    knowledgeType: Int,
    ticketAppId: String?,
    ticketCategoryId: String?,
) {
    @field:SerializedName(value = "faq_id", alternate = ["FaqId"])
    var faqId: String = faqId
        private set

    @field:SerializedName(value = "name", alternate = ["Name"])
    var name: String = name
        private set

    /**
     * Has no constructor parameter and no public getter, so it is set only when Gson fills the
     * field; it starts as an empty string.
     */
    @field:SerializedName(value = "val", alternate = ["Value"])
    private var value: String = ""

    @field:SerializedName(value = "children", alternate = ["Children"])
    var children: List<FAQInfo> = children
        private set

    @field:SerializedName(value = "knowledge_type", alternate = ["KnowledgeType"])
    var knowledgeType: Int = knowledgeType
        private set

    /**
     * Unlike the fields above, these two ticket keys have no snake_case alternate.
     */
    @field:SerializedName("TicketAppId")
    var ticketAppId: String? = ticketAppId
        private set

    @field:SerializedName("TicketCategoryId")
    var ticketCategoryId: String? = ticketCategoryId
        private set

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is FAQInfo) {
            return false
        }
        if (faqId != other.faqId) {
            return false
        }
        if (name != other.name) {
            return false
        }
        if (value != other.value) {
            return false
        }
        // List equality compares element by element, so this recurses into each child's equals
        // down the whole tree.
        if (children != other.children) {
            return false
        }
        if (knowledgeType != other.knowledgeType) {
            return false
        }
        if (ticketAppId != other.ticketAppId) {
            return false
        }
        if (ticketCategoryId != other.ticketCategoryId) {
            return false
        }
        return true
    }

    override fun hashCode(): Int {
        var result = faqId.hashCode()
        result = result * 31 + name.hashCode()
        result = result * 31 + value.hashCode()
        result = result * 31 + children.hashCode()
        // The Int type is added as it is, and null ticket ids below add 0, which keeps hashCode
        // consistent with equals for nodes that lack them.
        result = result * 31 + knowledgeType
        result = result * 31 + (ticketAppId?.hashCode() ?: 0)
        result = result * 31 + (ticketCategoryId?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "FAQInfo(faqId=" + faqId + ", name=" + name + ", value=" + value + ", children=" + children +
            ", type=" + knowledgeType + ", ticketAppId=" + ticketAppId + ", ticketCategoryId=" + ticketCategoryId + ")"
    }

    companion object
}

/*
 * Display model for one FAQ topic: its title, its question items, and the id that FAQListResponse
 * uses to choose a validation rule.
 */
package faq.model

import com.selralin.seller.business.feedback.list.cell.QuestionItem

data class TopicConfig(
    val topic: String,
    val faqInfos: List<QuestionItem>,
    val topicId: String
) {
    override fun toString(): String {
        return "TopicConfig(topic=$topic, faqInfos=$faqInfos, topicId=$topicId)"
    }
}

/*
 * Holds a status message, a status code and a map of FAQ lists keyed by section, and turns that
 * map into topic configs. The common section becomes a single topic with id "0", and each general
 * entry becomes its own topic. The built topics are then checked for knowledge types that break
 * the expected shape, and any offending ids are sent as an event.
 */
package faq.model

import app.diagnostics.Ensure
import app.registry.ServiceRegistry
import com.selralin.seller.business.feedback.list.cell.QuestionItem
import com.google.gson.annotations.SerializedName
import analytics.events.EventBuilder
import res.FeedbackStrings
import json.GsonProvider
import com.bytedance.i18n.magellan.infra.appcontext.IAppContextProvider
data class FAQListResponse(
    @SerializedName("status_message")
    var message: String,

    @SerializedName("status_code")
    var code: Int,

    @SerializedName("faq_info_map")
    var faqInfoMap: Map<String, List<FAQInfo>>
) {
    /**
     * Order matters here: the common topic, if present, comes first, followed by general entries
     * in their original order. Sections other than "common" and "general" are ignored, and an
     * absent section adds nothing.
     */
    fun buildTopicConfigs(): List<TopicConfig> {
        val topicList = mutableListOf<TopicConfig>()
        val illegalIds = mutableListOf<String>()
        // 解析 common
        faqInfoMap["common"]?.let { commonList ->
            topicList.add(
                TopicConfig(
                    topic = ServiceRegistry.getService(
                        IAppContextProvider::class.java,
                        "com/bytedance/i18n/magellan/infra/appcontext/IAppContextProvider"
                    ).getContext().getString(FeedbackStrings.community_q_a_unknown_topic),
                    faqInfos = commonList.map { QuestionItem(it) },
                    topicId = "0"
                )
            )
        }
        // 解析 general
        faqInfoMap["general"]?.let { generalList ->
            generalList.forEach { faqInfo ->
                topicList.add(
                    TopicConfig(
                        topic = faqInfo.name,
                        faqInfos = faqInfo.children.map { QuestionItem(it) },
                        topicId = faqInfo.faqId
                    )
                )
            }
        }

        // Validation runs on the built topics and branches on topicId, so a general entry whose
        // faqId is "0" is checked under the common rule.
        topicList.forEach { topic ->
            if (topic.topicId == "0") {
                // Common questions must be type 1. For questions typed [1, 2], only the second id
                // is collected.
                topic.faqInfos.forEach { question ->
                    if (question.faqInfo.type != 1) {
                        illegalIds.add(question.faqInfo.faqId)
                    }
                }
            } else {
                // Questions under general topics must be type 2, and each of their direct children
                // must be type 1. Deeper levels and the general entry itself are not checked.
                topic.faqInfos.forEach { question ->
                    if (question.faqInfo.type != 2) {
                        illegalIds.add(question.faqInfo.faqId)
                    }
                    question.faqInfo.children.forEach {
                        if (it.type != 1) {
                            illegalIds.add(it.faqId)
                        }
                    }
                }
            }
        }

        // An id can appear more than once if it occurs in several places. Reporting leaves
        // topicList untouched.
        if (illegalIds.isNotEmpty()) {
            // 埋点并上报：发现非法数据
            EventBuilder("rd_illegal_faq_info").put {
                // The ids are sent as a JSON array string under the key "ids".
                put("ids", GsonProvider.getGson().toJson(illegalIds))
            }.send()

            Ensure.ensureNotReachHere("these ids are illegal: $illegalIds")
        }
        return topicList
    }


    override fun toString(): String {
        return "FAQListResponse(message=$message, code=$code, faqInfoMap=$faqInfoMap)"
    }

    companion object
}

/*
 * Wraps a FAQ list response and turns its map into display sections. buildSections puts the
 * "common" list first as one section, then adds one section per "general" category. It checks the
 * knowledgeType at each level and reports bad ids through an analytics event and a log line. Items
 * with a mismatched type are reported but still kept in the result.
 */
package com.selralin.seller.business.feedback.api.model

import com.selralin.seller.business.feedback.list.cell.FAQItemCell
import com.bytedance.i18n.magellan.infra.appcontext.IAppContextProvider
import app.registry.ServiceRegistry as ServiceLocator
import resources.ResourceTask
import analytics.events.EventBuilder
import section.FAQSection
import com.google.gson.annotations.SerializedName
import xw.SendMsgException
import logging.Logger2

class FAQListResponse(
    statusMessage: String,
    statusCode: Int,
    faqInfoMap: Map<String, List<FAQInfo>>,
) {
    @field:SerializedName("status_message")
    var statusMessage: String = statusMessage
        private set

    @field:SerializedName("status_code")
    var statusCode: Int = statusCode
        private set

    @field:SerializedName("faq_info_map")
    var faqInfoMap: Map<String, List<FAQInfo>> = faqInfoMap
        private set

    fun buildSections(): List<FAQSection> {
        val sections = ArrayList<FAQSection>()
        val illegalIds = ArrayList<String>()
        // A missing key simply skips that section; with neither key the result is empty and
        // nothing is reported.
        val commonInfos = faqInfoMap["common"]
        if (commonInfos != null) {
            // The common section takes its title from a string resource read through the app
            // context, and gets the fixed id "0".
            val title = ServiceLocator.getService(
                IAppContextProvider::class.java,
                "com/bytedance/i18n/magellan/infra/appcontext/IAppContextProvider"
            ).context.getString(ResourceTask.commonSectionTitle)
            sections.add(FAQSection(title, commonInfos.map { FAQItemCell(it) }, "0"))
        }

        val generalInfos = faqInfoMap["general"]
        if (generalInfos != null) {
            for (info in generalInfos) {
                // Each general category becomes a section titled by its name and keyed by its
                // faqId, with its own children as the cells; the category's own knowledgeType is
                // not checked below.
                sections.add(FAQSection(info.name, info.children.map { FAQItemCell(it) }, info.faqId))
            }
        }

        // Common items must be of type 1; general categories of type 2 with children of type 1.
        for (section in sections) {
            // Example: a common item of type 2 is flagged. In a general section, a cell of type 1
            // is flagged, and so is any child of that cell whose type is not 1.
            if (section.sectionId == "0") {
                for (cell in section.cells) {
                    if (cell.info.knowledgeType != 1) {
                        illegalIds.add(cell.info.faqId)
                    }
                }
            } else {
                for (cell in section.cells) {
                    if (cell.info.knowledgeType != 2) {
                        illegalIds.add(cell.info.faqId)
                    }
                    for (child in cell.info.children) {
                        if (child.knowledgeType != 1) {
                            illegalIds.add(child.faqId)
                        }
                    }
                }
            }
        }

        // The event and the log line are sent only when at least one id was flagged.
        if (illegalIds.isNotEmpty()) {
            EventBuilder("rd_illegal_faq_info").put {
                put("ids", SendMsgException.jsonSerializer().w(illegalIds))
            }.send()
            Logger2.log("these ids are illegal: $illegalIds")
        }

        return sections
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is FAQListResponse) {
            return false
        }
        if (statusMessage != other.statusMessage) {
            return false
        }
        if (statusCode != other.statusCode) {
            return false
        }
        if (faqInfoMap != other.faqInfoMap) {
            return false
        }
        return true
    }

    override fun hashCode(): Int {
        // Uses the same 31-multiplier chain as FAQInfo.hashCode, over message, code and map in
        // that order.
        return (statusMessage.hashCode() * 31 + statusCode) * 31 + faqInfoMap.hashCode()
    }

    override fun toString(): String {
        return "FAQListResponse(message=" + statusMessage + ", code=" + statusCode + ", faqInfoMap=" + faqInfoMap + ")"
    }

    companion object
}

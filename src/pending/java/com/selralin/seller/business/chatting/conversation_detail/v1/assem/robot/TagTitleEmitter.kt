/*
 * Collects the conversation's tag and combines it with the page status fixed at construction to
 * set the nav bar's subtitle and two flags, isUnassigned and hasTagTitle. It then reapplies
 * titleConfig so the bar shows the change. A tag counts as present when it has a tagType or a
 * non-empty tagName. tagType takes precedence and is mapped to a string resource; otherwise
 * tagName is shown as is. Without a tag, a Waiting page shows the waiting text and any other
 * status clears the subtitle.
 */
package com.selralin.seller.business.chatting.conversation_detail.v1.assem.robot

import com.bytedance.i18n.magellan.business.chatting.impl.R
import com.selralin.seller.business.chatting.utils.AutoTagTypeMapper
import com.selralin.seller.business.chatting.utils.ChatTrackHelper
import com.selralin.seller.business.pigeon.service.model.AssignStatus
import com.selralin.seller.business.pigeon.service.model.DetailStatus
import im.cs.data.ConversationTag
import kotlinx.coroutines.flow.FlowCollector

class TagTitleEmitter(
    private val navBar: NavBarAssem,
    private val pageStatus: DetailStatus
) : FlowCollector<ConversationTag?> {

    override suspend fun emit(value: ConversationTag?) {
        val conversationTag = value
        val isUnassigned: Boolean
        val emitTitleText: Boolean
        val showTitleText: Boolean
        val titleText: String?
        if (conversationTag == null || (conversationTag.tagType == null && conversationTag.tagName.isNullOrEmpty())) {
            // No tag: only a waiting conversation still shows a title
            if (pageStatus is DetailStatus.Waiting) {
                titleText = ChatTrackHelper.getString(
                    navBar,
                    R.string.chat_nav_waiting,
                )
                isUnassigned = true
                // hasTagTitle stays false here because the waiting text is not a tag title, even
                // though it is displayed.
                emitTitleText = false
                showTitleText = true
            } else {
                titleText = null
                emitTitleText = false
                isUnassigned = emitTitleText
                showTitleText = emitTitleText
            }
        } else {
            if (conversationTag.tagType != null) {
                titleText = ChatTrackHelper.getString(navBar, AutoTagTypeMapper.toTitleRes(conversationTag.tagType))
            } else {
                titleText = conversationTag.tagName
            }
            // A Waiting status sets isUnassigned whether or not a tag exists, and every tagged
            // case ends with hasTagTitle true.
            isUnassigned = pageStatus is DetailStatus.Waiting
            emitTitleText = if (isUnassigned == true) {
                true
            } else if (pageStatus is DetailStatus.Assigned) {
                val assignStatus = pageStatus.assignStatus
                val assignedTitle: Int
                if (assignStatus != AssignStatus.UNASSIGNED) {
                    assignedTitle = R.string.chat_nav_assigned
                }
                true
            } else {
                val isAssigned = true
                isAssigned
            }
            showTitleText = true
        }

        navBar.isUnassigned = isUnassigned
        navBar.hasTagTitle = emitTitleText
        // When there is nothing to show, the subtitle is overwritten with an empty string instead
        // of keeping its previous value.
        val displayTitleText =
            if (showTitleText == false || titleText == null) EMPTY_STRING else titleText
        navBar.titleConfig.setSubtitle(displayTitleText)
        navBar.navBar.applyConfig(
            navBar.titleConfig,
        )
    }

    private companion object {
        private val EMPTY_STRING = ""
    }
}

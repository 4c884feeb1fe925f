/*
 * Turns each conversation tag from a flow into nav bar state. Every emitted value, together with
 * the pageStatus fixed at construction, produces a bar flag, a tag flag and an optional title.
 * These are written to navBarAssemV2 in that order, and the title view is then placed as the nav
 * bar's center view.
 */
package com.selralin.seller.business.chatting.conversation_detail.v2.assem.robot

import com.bytedance.i18n.magellan.business.chatting.impl.ChatResources.ChatStringKeys
import com.selralin.seller.business.chatting.util.AutoTagTypeMapper
import com.selralin.seller.business.chatting.util.ChatTrackHelper
import com.selralin.seller.business.pigeon.service.model.AssignStatus
import com.selralin.seller.business.pigeon.service.model.PageStatus
import im.cs.data.ConversationTag
import kotlinx.coroutines.flow.FlowCollector

@Suppress("UNCHECKED_CAST")
class TagCollector(private val navBarAssemV2: NavBarAssemV2, private val pageStatus: PageStatus) :
    FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        // A non-null value of another type makes this cast throw. A null value falls through to
        // the no-tag branch.
        val conversationTag = value as ConversationTag?
        val tagType = conversationTag?.type
        val tagText = conversationTag?.text
        val shouldShowTag: Boolean
        val shouldShowBar: Boolean
        val shouldShowTagTitle: Boolean
        val tagTitle: String?
        when {
            // A tag counts only if it has a type or non-empty text. A tag with a null type and
            // empty text goes to the else branch.
            conversationTag != null && (tagType != null || !tagText.isNullOrEmpty()) -> {
                // 显示类型
                tagTitle = if (tagType != null) {
                    // When both are present, the type wins: its mapped string resource becomes the
                    // title and the raw text is ignored.
                    ChatTrackHelper.textFor(navBarAssemV2, AutoTagTypeMapper.map(tagType))
                } else {
                    tagText
                }

                // 判断是否显示tag和bar
                when (pageStatus) {
                    // 空状态下显示tag和bar
                    is PageStatus.Empty -> {
                        shouldShowBar = true
                        shouldShowTag = true
                        shouldShowTagTitle = true
                    }
                    // 其余状态只显示tag
                    is PageStatus.Assigned -> {
                        if (pageStatus.assignStatus != AssignStatus.UNASSIGNED) {
                            // 结果未使用
                            ChatStringKeys.G
                        }
                        // Assigned and every other non-empty status hide the bar and show only the
                        // tag.
                        shouldShowBar = false
                        shouldShowTag = true
                        shouldShowTagTitle = true
                    }
                    else -> {
                        shouldShowBar = false
                        shouldShowTag = true
                        shouldShowTagTitle = true
                    }
                }
            }
            else -> {
                // Without a usable tag, only the Empty status still shows the bar, with a default
                // resource title instead of a tag.
                when (pageStatus) {
                    // 空状态下显示bar和默认标题
                    is PageStatus.Empty -> {
                        tagTitle = ChatTrackHelper.textFor(navBarAssemV2, ChatStringKeys.z)
                        shouldShowBar = true
                        shouldShowTag = false
                        shouldShowTagTitle = true
                    }

                    // 不显示bar和tag
                    else -> {
                        // Every other status clears the title and hides both the bar and the tag.
                        tagTitle = null
                        shouldShowBar = false
                        shouldShowTag = false
                        shouldShowTagTitle = false
                    }
                }
            }
        }
        setBarVisible(shouldShowBar)
        setTagVisible(shouldShowTag)
        // The flag already folds in the null check, so a true value always comes with a non-null
        // title.
        tagTitle(shouldShowTagTitle && tagTitle != null, tagTitle)
    }

    private fun setTagVisible(visible: Boolean) {
        navBarAssemV2.tagVisible = visible
    }

    private fun setBarVisible(visible: Boolean) {
        navBarAssemV2.barVisible = visible
    }

    private fun tagTitle(shouldShowTagTitle: Boolean, tagTitle: String?) {
        val tag = navBarAssemV2.tagTitle
        // When hidden, the title is cleared to an empty string rather than having its view hidden.
        tag.text = if (shouldShowTagTitle && tagTitle != null) tagTitle else ""
        // 将 tag 的文案居中
        val navBar = navBarAssemV2.navBar
        // The center view is reassigned on every emission, even when the title is empty.
        navBar.centerView = navBarAssemV2.tagTitle
    }
}

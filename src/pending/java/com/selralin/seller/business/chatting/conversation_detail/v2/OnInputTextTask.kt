/*
 * Waits 200 ms, then queries quick replies for the input and stores them in state; input that
 * fails the checks stores an empty list.
 */
package com.selralin.seller.business.chatting.conversation_detail.v2

import com.bytedance.i18n.magellan.infra.utillib.string.StringChecker
import im.cs.data.QuickReply
import java.util.concurrent.atomic.AtomicReference
import kotlinx.coroutines.delay

// Queries quick replies either by the shortcut after "/" or by the plain input text.
internal suspend fun ConversationDetailViewModelV2.onInputTextTask(field: String) {
    val result = AtomicReference<List<QuickReply>?>()
    result.set(emptyList())
    delay(200)
    val index = field.indexOf("/")
    if (index < 0) {
        // Plain text longer than 20 characters skips the query.
        if (field.length <= 20) {
            result.set(conversationOperateComponent.queryQuickReplies(text = field))
        }
    } else {
        // This is the text after the first slash, so "hi/ab" gives "ab", which is queried as
        // "/ab".
        val subString = field.substring(index + 1)
        // A trailing slash with nothing after it queries "/" alone.
        if (subString.isEmpty()) {
            result.set(conversationOperateComponent.queryQuickReplies("/"))
        } else if (subString.length <= 20 && StringChecker.isValid(subString)) {
            result.set(conversationOperateComponent.queryQuickReplies("/$subString"))
        }
    }
    setState(SetQuickReplyAnswerAction(result))
}

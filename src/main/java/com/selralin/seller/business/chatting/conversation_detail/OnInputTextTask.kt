/*
 * Runs as a coroutine block that looks up quick replies for the chat input text and stores them in
 * the view model state as quickReplyAnswer. The query depends on whether the text contains a
 * slash. A result is always written, and it is an empty list when no search runs, so earlier
 * suggestions are replaced.
 */
package com.selralin.seller.business.chatting.conversation_detail

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import app.chatting.recommend.MessageListWrapper
import im.cs.data.QuickReply
import template.TextValidator

internal class OnInputTextTask(
    private val text: String,
    private val model: ConversationDetailViewModel

) : suspend (CoroutineScope) -> Unit {

    private fun applyMessageList(

        result: List<QuickReply>,
        state: ConversationDetailState

    ): ConversationDetailState {
        return state.copy(
            quickReplyAnswer = MessageListWrapper(
                result
            )
        )
    }

    override suspend fun invoke(scope: CoroutineScope) {
        // Waits 200 ms first; if the coroutine is cancelled during this pause, delay throws and
        // neither a search nor a state update happens.
        delay(200)
        var result: List<QuickReply> = emptyList()
        // Only the first slash counts: for "hi /ab/c" the shortcut becomes "ab/c".
        val slashIndex = text.indexOf("/", 0, false)
        if (slashIndex < 0) {
            // No "/" typed: search by the plain input text
            if (text.length <= 20) {
                result = model.quickReplyService.searchQuickReply(
                    content = text
                )
            }
            model.setState { applyMessageList(result, this) }
            return
        }
        // Search by the shortcut typed after "/"
        val shortcut: String = text.substring(slashIndex + 1)
        // A trailing bare slash, as in "hi /", searches with "/" alone.
        if (shortcut.length == 0) {
            result = model.quickReplyService.searchQuickReply(
                "/"
            )
        } else if (shortcut.length <= 20 && with(TextValidator) { shortcut.matches() }) {
            result = model.quickReplyService.searchQuickReply(
                "/$shortcut"
            )
        }
        model.setState { applyMessageList(result, this) }
    }
}

/*
 * Holds the UI state of the saved-reply list screen as one immutable value. It carries status,
 * error, the replies, the group and its size, screen flags, and limits that default to 20, 30,
 * 2000 and 0.
 */
package com.selralin.seller.business.chatting.setting.model

import im.cs.data.QuickReply
import im.cs.data.QuickReplyGroup
import jk1.ReplyStatus
import qx.SendMsgException
import sa.UiState

data class ChatSavedReplyListState(
    val status: ReplyStatus? = null,
    val error: SendMsgException? = null,

    val replys: List<QuickReply>? = null,
    val replyLimit: Int = 20,
    val shortcutMaxLength: Int = 30,
    val contentMaxLength: Int = 2000,
    val group: QuickReplyGroup? = null,
    val groupSize: Int = 0,
    val groupNameMaxLength: Int = 0,
    val canFinish: Boolean = false,
    val showBottom: Boolean = false
) : UiState {

    companion object
}

/*
 * Holds the UI state of the saved-reply group screen. It carries status, error, the groups, a
 * group limit of 20, a name length limit of 30, and a touch flag that starts unset.
 */
package com.selralin.seller.business.chatting.setting.model

import im.cs.data.QuickReplyGroup
import jk1.ReplyStatus
import qx.SendMsgException
import sa.UiState

data class ChatSavedReplyState(
    val status: ReplyStatus? = null,
    val error: SendMsgException? = null,
    val groups: List<QuickReplyGroup>? = null,
    val groupLimit: Int = 20,
    val groupNameMaxLength: Int = 30,
    val touchEnable: Boolean? = null
) : UiState {

    companion object
}

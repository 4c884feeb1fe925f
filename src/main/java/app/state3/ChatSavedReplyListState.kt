/*
 * View state for one saved-reply group's reply list, holding loaded replies, the group, and limits
 * on reply count and text lengths.
 */
package app.state3

import com.bytedance.assem.arch.viewModel.ViewState
import error.report.PageError
import im.cs.data.QuickReply
import im.cs.data.QuickReplyGroup

@Suppress("detekt.LongParameterList")
data class ChatSavedReplyListState(
    val status : RequestStatus? = null,
    val error : PageError? = null,
    val replys : List<QuickReply>? = null,
    val replyLimit : Int = 20,
    val shortcutMaxLength : Int = 30,
    val contentMaxLength : Int = 2000,
    val group : QuickReplyGroup? = null,
    val groupSize  : Int = 0,
    val groupNameMaxLength  : Int = 0,
    val canFinish : Boolean = false,
    val showBottom : Boolean = false
): ViewState{
    /**
     * The empty companion object lets companion extension functions be declared on this type.
     */
    companion object
}

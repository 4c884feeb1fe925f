/*
 * View state for the saved-reply group list, holding the groups, the group count limit and the
 * maximum group name length.
 */
package app.state3

import com.bytedance.assem.arch.viewModel.ViewState
import error.report.PageError
import im.cs.data.QuickReplyGroup

@Suppress("detekt.LongParameterList")
data class ChatSavedReplyState(
    val status : RequestStatus? = null,
    val error : PageError? = null,
    val groups : List<QuickReplyGroup>? = null,
    val groupLimit : Int = 20,
    val groupNameMaxLength : Int = 30,
    val touchEnable : Boolean? = null
): ViewState{
    companion object
}

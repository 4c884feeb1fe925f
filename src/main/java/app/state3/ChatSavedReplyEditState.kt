/*
 * Immutable view state for editing a saved reply: request status, page error and an unsaved-change
 * flag.
 */
package app.state3

import com.bytedance.assem.arch.viewModel.ViewState
import error.report.PageError

@Suppress("detekt.LongParameterList")
data class ChatSavedReplyEditState(
    val status : RequestStatus? = null,
    val error : PageError? = null,
    val hasChanged : Boolean = false
): ViewState

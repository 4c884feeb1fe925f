package app.state3

import arch.ViewState
import error.report.PageError

/**
 * Every field has a default, so an empty state means nothing loaded and no edits.
 */
@Suppress("detekt.LongParameterList")
data class ChatSavedReplyEditState(
    val status : RequestStatus? = null,
    val error : PageError? = null,
    val hasChanged : Boolean = false
): ViewState

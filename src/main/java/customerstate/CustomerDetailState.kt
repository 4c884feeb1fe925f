package customerstate

import com.bytedance.assem.arch.viewModel.ViewState
import im.cs.shop.serv.GetUserInfoWorkBenchData
import im.message.Result

/**
 * The customer page's state, as CustomerDetailViewModel writes it: the customer's workbench info,
 * the last note save's result, the note action picked in the note sheet, and the conversation's
 * count-down time (-1 when none is running, null before the first tick).
 */
data class CustomerDetailState(
    val userInfo: Result<GetUserInfoWorkBenchData>? = null,
    val noteResult: Result<NoteResult>? = null,
    val noteItem: NoteEvent? = null,
    val countDown: Long? = null,
) : ViewState

enum class NoteAction { EDIT, DELETE }

/** A note action picked in the note sheet. */
data class NoteEvent(val action: NoteAction)

/** A saved note: [message] is the note that was saved (empty when it was deleted). */
data class NoteResult(val message: String)

package ticketstate

import assem.viewmodel.AsyncResult
import assem.viewmodel.Uninitialized
import com.bytedance.assem.arch.viewModel.ViewState
import faq.model.FAQInfo

/**
 * The email ticket page's state: the topics of the chosen region and the ticket's submission, each
 * unset until it is first asked for.
 */
data class OfficialVerifyState(
    val topicsState: AsyncResult<List<FAQInfo>> = Uninitialized,
    val submitState: AsyncResult<Boolean> = Uninitialized
) : ViewState

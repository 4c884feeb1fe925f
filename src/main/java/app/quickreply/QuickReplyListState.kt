/*
 * View state for a quick-reply list: a LoadState plus nullable quick-reply data, compared by field
 * value.
 */
package app.quickreply

import app.loadstate.LoadState
import com.bytedance.assem.arch.viewModel.ViewState
import com.selralin.seller.business.pigeon.service.QuickReplyData

data class QuickReplyListState(
    val status: LoadState,
    val quickReplyData: QuickReplyData?
) : ViewState

/*
 * View state for a quick-reply group: a LoadState plus group data that may be null.
 */
package app.quickreply

import app.loadstate.LoadState
import com.bytedance.assem.arch.viewModel.ViewState
import com.selralin.seller.business.pigeon.service.QuickReplyGroupData

data class QuickReplyGroupState(
    val status: LoadState,
    val quickReplyGroupData: QuickReplyGroupData?,
) : ViewState

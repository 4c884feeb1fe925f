/*
 * View state for a topic list screen: an async load result, dropdown status, selected position,
 * topics and a ticket red-dot count.
 */
package app.ticket

import assem.viewmodel.AsyncDefaults
import assem.viewmodel.AsyncResult
import assem.viewmodel.LoadingState
import faq.model.TopicConfig
import com.bytedance.assem.arch.viewModel.ViewState

data class ListState(
    val loadingTask: AsyncResult<Unit> = LoadingState(),
    val dropdownStatus: DropdownStatus = DropdownStatus.CLOSE,
    val selectedPosition: Int = 0,
    val uiList: List<TopicConfig>? = null,
    val ticketRedDot: AsyncResult<Int> = AsyncDefaults.initialTicketRedDot,
) : ViewState

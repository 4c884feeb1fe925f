package app.ticket

import async.AsyncDefaults
import async.AsyncResult
import async.LoadingState
import faq.model.TopicConfig
import state.ViewState

/**
 * Defaults describe a first load: loading, dropdown closed, first item selected, no list yet.
 */
data class ListState(
    val loadingTask: AsyncResult<Unit> = LoadingState(),
    val dropdownStatus: DropdownStatus = DropdownStatus.CLOSE,
    val selectedPosition: Int = 0,
    val uiList: List<TopicConfig>? = null,
    val ticketRedDot: AsyncResult<Int> = AsyncDefaults.initialTicketRedDot,
) : ViewState

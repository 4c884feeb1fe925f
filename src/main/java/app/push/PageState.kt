package app.push

import com.bytedance.assem.arch.viewModel.ViewState
import result.Result

/**
 * Keeps the page result apart from the loading result so each can be updated by itself.
 */
data class PageState(
    val pageState: Result<Any>? = null,
    val loadingState: Result<Any>? = null
) : ViewState

/*
 * Turns one FAQ list fetch result into the next list state: an error result or a response whose
 * code is not 200 becomes an ErrorState, a 200 response becomes the built topics with a
 * SuccessState, and a state that already holds a non-empty list comes back unchanged.
 */
package com.selralin.seller.business.feedback.list

import network.ApiResult
import faq.model.FAQListResponse as FaqListResponse
import faq.index.FaqPathIndex
import assem.viewmodel.ErrorState
import assem.viewmodel.SuccessState
import app.ticket.ListState as DropdownState
import app.ticket.ErrorCodeException

internal class FetchResultReducer(
    private val result: ApiResult<FaqListResponse>
) : (DropdownState) -> DropdownState {

    override fun invoke(state: DropdownState): DropdownState {
        // A list that is already loaded is kept.
        if (!state.uiList.isNullOrEmpty()) {
            return state
        }
        return when (val r = result) {
            is ApiResult.ApiError -> state.copy(loadingTask = ErrorState(r.error))
            is ApiResult.ApiSuccess -> {
                val data = r.response
                // Only 200 counts as success here; any other code carries the response code and
                // message into an ErrorCodeException.
                if (data.code != 200) {
                    state.copy(
                        loadingTask = ErrorState(ErrorCodeException(data.code, data.message))
                    )
                } else {
                    val topics = data.buildTopicConfigs()
                    FaqPathIndex.buildIndex(topics)
                    state.copy(loadingTask = SuccessState(Unit), uiList = topics)
                }
            }
            else -> state
        }
    }
}

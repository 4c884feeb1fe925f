/*
 * Holds the FAQ dropdown screen state and changes it through copies: a red-dot ticket count, the
 * dropdown open or closed status, the selected topic position, and the topic list with its
 * expandable questions. The FAQ repository is reached through a lazy repository delegate and is
 * used by both fetch paths. triggerFetchListData marks the state as loading, collects the
 * repository's result flow, hands the first emitted result to FetchResultReducer and then cancels
 * the collection; once loadingTask is a SuccessState, later calls do nothing. toggleSubTopic
 * rewrites one topic's flat question list, inserting or removing a question's children directly
 * after it.
 */
package com.selralin.seller.business.feedback.list

import androidx.lifecycle.viewModelScope
import network.ApiResult
import com.bytedance.assem.arch.viewModel.AssemViewModel
import com.selralin.seller.business.feedback.list.cell.QuestionItem
import com.selralin.seller.business.feedback.list.cell.QuestionItem.QuestionStatus
import repository.RepositoryHolder
import repository.ViewModelDelegates
import executor.ExecutorDispatchers
import faq.model.FAQListResponse as FaqListResponse
import faq.model.TicketRedDotResponse
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch
import assem.viewmodel.ErrorState
import assem.viewmodel.LoadingState
import assem.viewmodel.SuccessState
import feedback.faq.FaqListOperator as TicketRepository
import com.selralin.seller.business.feedback.list.repo.FAQListRepository as TicketRepositoryModule
import app.ticket.ListState as DropdownState
import app.ticket.DropdownStatus

class ListViewModel : AssemViewModel<DropdownState>() {

    /**
     * Lazy, so the repository is resolved on first use inside a fetch, not when the model is
     * built.
     */
    private val store: Lazy<RepositoryHolder<TicketRepository>> =
        ViewModelDelegates.repository(this, TicketRepositoryModule::class)

    override fun q(): DropdownState = DropdownState()

    fun fetchTicketRedDot() {
        viewModelScope.launch(ExecutorDispatchers.ioDispatcher) {
            val response = store.value.get().fetchTicketRedDot()
            // Only a non-null response with code 0 gives a count; a null response or any other
            // code becomes an error state.
            if (response != null && response.code == 0) {
                Q { mapTicketCount(response, it) }
            } else {
                Q { mapTicketError(response, it) }
            }
        }
    }

    private fun mapTicketCount(response: TicketRedDotResponse, state: DropdownState): DropdownState {
        val count = response.data?.count ?: 0
        return state.copy(ticketRedDot = SuccessState(count))
    }

    private fun mapTicketError(response: TicketRedDotResponse?, state: DropdownState): DropdownState {
        val msg = response?.message ?: ""
        return state.copy(ticketRedDot = ErrorState(java.lang.Exception(msg)))
    }

    fun updateStatus(newStatus: DropdownStatus? = null) {
        Q {
            // Without an explicit status the dropdown toggles.
            val targetStatus = newStatus ?: if (it.dropdownStatus == DropdownStatus.CLOSE) {
                DropdownStatus.OPEN
            } else {
                // Any status other than CLOSE, OPEN included, switches to CLOSE.
                DropdownStatus.CLOSE
            }
            it.copy(dropdownStatus = targetStatus)
        }
    }

    fun selectPosition(position: Int){
        Q {
            it.copy(selectedPosition = position)
        }
    }

    fun toggleSubTopic(topicPosition: Int, subTopic: QuestionItem) = W {
        val uiList = it.uiList
        val isOutOfList = uiList.isNullOrEmpty() || topicPosition > uiList.lastIndex
        // Questions without children cannot be opened or closed, so the call ends without a state
        // change.
        if (isOutOfList || subTopic.faqInfo.children.isEmpty()) {
            return@W
        }
        val selectedTopic = uiList[topicPosition]
        val mSubTopics = selectedTopic.faqInfos.toMutableList()
        // indexOf uses QuestionItem equality, so the item must match one currently in the topic,
        // status included.
        val question = mSubTopics.indexOf(subTopic)
        if (question == -1) {
            return@W
        }
        // Example: an open question at index 2 with 3 children removes indices 5, 4 and 3 in that
        // order; going from the highest index down keeps earlier removals from shifting the later
        // ones.
        if (subTopic.status == QuestionStatus.OPEN) {
            // Collapse: remove the children listed below the item.
            IntRange(start = question + 1, endInclusive = question + subTopic.faqInfo.children.size)
                .reversed()
                .forEach { mSubTopics.removeAt(it) }
            mSubTopics[question] = subTopic.copy(status = QuestionStatus.CLOSE)
        } else {
            // Expand: insert the children below the item.
            mSubTopics.addAll(question + 1, subTopic.faqInfo.children.map { child ->
                QuestionItem(faqInfo =  child)
            })
            mSubTopics[question] = subTopic.copy(status = QuestionStatus.OPEN)
        }
        val mUiList = uiList.toMutableList()
        // The topic list and its question list are both fresh copies, so the lists in the previous
        // state are left untouched.
        mUiList[topicPosition] = selectedTopic.copy(faqInfos = mSubTopics)
        Q {
            it.copy(uiList = mUiList)
        }
    }

    fun triggerFetchListData() {
        // A finished load is not repeated; an ErrorState or LoadingState lets the fetch start
        // again.
        if (z().loadingTask is SuccessState<*>) {
            return
        }
        Q { state ->
            state.copy(loadingTask = LoadingState())
        }
        r().launch(ExecutorDispatchers.mainDispatcher) {
            val resultFlow = store.value.get().getFaqList()
            resultFlow.collect(ResultCollector(this@ListViewModel, this))
        }
    }

    private class ResultCollector(
        private val model: ListViewModel,
        private val scope: CoroutineScope
    ) : FlowCollector<ApiResult<FaqListResponse>> {

        override suspend fun emit(value: ApiResult<FaqListResponse>) {
            model.Q { FetchResultReducer(value).invoke(it) }
            // Only the first result is used; stop the collecting coroutine.
            scope.coroutineContext[Job]?.cancel()
        }
    }

    companion object
}

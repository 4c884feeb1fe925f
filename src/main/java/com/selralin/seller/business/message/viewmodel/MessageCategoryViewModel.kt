/*
 * Backs a paged list of messages for one category. onRefresh fetches the first 20 messages with
 * needPull set, and onLoadMore fetches the next 20 starting from a cursor. Both calls go through
 * the repository's MessageListApi, and each message is turned into a list item by createStrategy.
 * A page that reports more items returns success with a cursor taken from its last message; any
 * other page completes the list. The category and the page names come from the saved hierarchy
 * argument, read through albeDorInfo. Read-status and back events go to the repository and the
 * event logger.
 */
package com.selralin.seller.business.message.viewmodel

import analytics.events.PageEventTracker as EventLogger
import androidx.lifecycle.whenResumed
import message.api.MessageListApi
import category.MessageCategoryState
import com.bytedance.ext_power_list.AssemListViewModel
import com.bytedance.ies.powerlist.page.PageResult
import repository.RepositoryHolder
import repository.ViewModelDelegates
import executor.ExecutorDispatchers
import app.message.format.createStrategy
import app.message3.MessageHolder
import app.message3.MutableMessageHolder
import app.message3.ReadOnlyMessageHolder
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import diff.DiffableItem
import assem.ui.AssemListState
import message.MessageCur
import seller.message.repository.MessageCategoryRepository
import savedstate.SavedValue
import savedstate.savedArgument
import app.page.model.AlbeDorInfo
import nullsafe.orDefault

class MessageCategoryViewModel : AssemListViewModel<MessageCategoryState, DiffableItem, MessageCur>() {
    private val repositoryHolder: RepositoryHolder<MessageListApi> by ViewModelDelegates.repository(this, MessageCategoryRepository::class)
    /**
     * Built on first use, so the current and previous page names are read from albeDorInfo once
     * and kept for the life of this view model.
     */
    private val eventLogger by lazy {
        EventLogger { pageName(albeDorInfo().pageName.orEmpty()) ; put("prev_page_name", albeDorInfo().prevPageName.orEmpty())
        }
    }
    private val hierarchyData: AlbeDorInfo by SavedValue(true, savedArgument(AlbeDorInfo::class.java, "KEY_HIERARCHY_DATA"))

    /**
     * runCatching covers a saved argument that is missing or fails to read. That case, like a null
     * value, falls back to category 0L.
     */
    fun albeDorInfo(): AlbeDorInfo = runCatching { hierarchyData }.getOrNull() ?: AlbeDorInfo(category = 0L)

        override fun initialState(): MessageCategoryState {
            return DEFAULT_STATE
        }

        /**
         * Returns the id of the first item in the current list. It gives "0" when the list is null
         * or empty, when the item is none of the three holder types, or when its id is null.
         */
        fun lastMessageId(): String {
            return when (val msg = currentState.itemList?.firstOrNull()) {
                is ReadOnlyMessageHolder -> msg.message.id.orDefault("0")
                is MutableMessageHolder -> msg.message.id.orDefault("0")
                is MessageHolder -> msg.message.id.orDefault("0")
                else -> "0"
            }
        }

    override suspend fun onRefresh(): PageResult<MessageCur> {
        val messageListApi = repositoryHolder.get()
        // The first value of the pair is the message list, or null on failure; the second is the
        // error detail.
        val pair = messageListApi.fetchMessageList(
            category = albeDorInfo().category,
            size = 20,
            needPull = true
        )
        val messageList = pair.first
        val error = pair.second
        if(messageList != null) {
            // categoryName is updated only when a list arrives, so a failed refresh keeps the
            // previous name.
            setState {
                copy(categoryName = messageList.categoryName)
            }
            // If the last message has id "m9" and sentTimeTs "1700", the next load asks with idCur
            // "m9" and timeCur "1700". A missing value becomes "0".
            if (messageList.hasMore) {
                val lastMessage = messageList.messages?.lastOrNull()
                return PageResult.Factory.success(
                    data = messageList.messages?.map {
                        it.createStrategy()
                    }.orEmpty(),
                    next = MessageCur(
                        idCur = lastMessage?.id.orDefault("0"),
                        timeCur = lastMessage?.sentTimeTs.orDefault("0")
                    )
                )
            } else {
                return PageResult.Factory.complete(
                    data = messageList.messages?.map {
                        it.createStrategy()
                    }.orEmpty()
                )
            }
        }
        // This runs only while a lifecycle is still referenced. whenResumed suspends until that
        // lifecycle is resumed, so the failure result is returned only after the block has
        // finished.
        lifecycleRef.get()?.whenResumed {
            eventLogger.reportErrorPage(
                albeDorInfo().pageName.orEmpty(), //PageName
                mapOf(
                    "error_reason" to (error?.errorReason.orEmpty()),
                    "code" to (error?.errorCode ?: 0).toString()
                )
            ).send()
        }
        // The error reason and code go only into the report; the page result carries a bare
        // exception.
        return PageResult.Factory.fail(Exception())
    }

    override suspend fun onLoadMore(cursor: MessageCur): PageResult<MessageCur> {
        val messageListApi = repositoryHolder.get()
        // needPull is false here, unlike onRefresh, and the cursor from the previous page picks
        // where the fetch starts.
        val pair = messageListApi.fetchMessageList(
            category = albeDorInfo().category,
            idCur = cursor.idCur,
            timeCur = cursor.timeCur,
            size = 20,
            needPull = false,
        )
        // A failed load-more sends no error report, unlike onRefresh.
        val messageList = pair.first ?: return PageResult.Factory.fail(Exception())

        if (messageList.hasMore) {
            val lastMessage = messageList.messages?.lastOrNull()
            return PageResult.Factory.success(
                data = messageList.messages?.map {
                    it.createStrategy()
                }.orEmpty(),
                next = MessageCur(
                    idCur = lastMessage?.id.orDefault("0"),
                    timeCur = lastMessage?.sentTimeTs.orDefault("0")
                )
            )
        } else {
            return PageResult.Factory.complete(
                data = messageList.messages?.map {
                    it.createStrategy()
                }.orEmpty()
            )
        }
    }

    fun pushMessageReadStatus(id: String) {
        // This runs in viewModelScope on the main dispatcher, so it is cancelled when the view
        // model is cleared. Each call creates a new repository instance.
        viewModelScope.launch(ExecutorDispatchers.mainDispatcher) {
            MessageCategoryRepository().operator.deleteMessage(id)
        }
    }

    fun pushMessagesReadStatus(category: Long, time: String) {
        // GlobalScope lets the mark-read call keep running after this view model is cleared.
        GlobalScope.launch(ExecutorDispatchers.backgroundDispatcher) {
            MessageCategoryRepository().operator.markRead(category, time)
        }
    }

    /** The page this list shows (see [albeDorInfo]), as the back report names it. */
    fun currentPageInfo(): AlbeDorInfo = albeDorInfo()

    /** Reports leaving the list of [category] by system back. */
    fun reportBack(category: Long, pageInfo: AlbeDorInfo) {
        eventLogger.reportButtonClick("back", mapOf("notification_type" to category.toString(), "tab_name" to pageInfo.categoryName)).send()
    }

    override fun onListStateChanged(newListState: AssemListState<DiffableItem>) {
        // Copies the list state into the page state so observers of MessageCategoryState see it.
        setState {
            copy(listState = newListState)
        }
    }

    companion object {
        // Shared initial state returned by defaultState()
        private val DEFAULT_STATE = MessageCategoryState()
    }
}

/*
 * Keeps a paged list of unassigned conversations loaded from ConversationApi through a page
 * manager, and refreshes it whenever the chat client's syncing flow emits false. The loader's
 * shared cursor field carries the server's next cursor from each response into the following page
 * request. firstPageParams resets that cursor to zero, so a refresh starts over from the
 * beginning. The loaded items are exposed through conversations, and selectedIds holds a separate
 * set of string IDs.
 */
package com.selralin.seller.business.pigeon.impl.conversation.unassigned

import chat.ChatSdk
import conversationapi.ConversationApi
import im.cs.shop.serv.ListUnassignedConversationsRespData
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import mapper.toUnassignedConversationInfo
import paging.PageManager
import paging.PageParams
import pagingfactory.PageLoader
import pagingfactory.PageManagers
import pagingkey.PageKeyExtractor
import pagingkey.PageKeyStrategy
import pagingstate.PageList
import pagingstate.PageState
import responseutil.toPageResult
import seller.seller_conversation.UnassignedConversationInfo

class UnassignedListManager {
    companion object {
        private const val DEFAULT_PAGE_SIZE = 50
    }

    /**
     * Set to 0 by firstPageParams, overwritten by convert with each response's nextCursor, and
     * read by nextPageParams; a response without a nextCursor leaves the old value in place.
     */
    private var cursor: Long = 0

    private val pageManager: PageManager<Long, UnassignedConversationInfo> = PageManagers.create(
        "unassigned",
        PageState(
            PageList(),
            0L,
            emptyList()
        ),
        PageKeyStrategy(
            PageKeyExtractor(),
            0L
        ),
        object : PageLoader<Long, UnassignedConversationInfo> {

            // Ignores the loaded list and pages only by the stored cursor, so it relies on the
            // previous response having updated it.
            override fun nextPageParams(list: List<UnassignedConversationInfo>): PageParams<Long> {
                return PageParams(cursor, DEFAULT_PAGE_SIZE)
            }

            override suspend fun pageRequest(params: PageParams<Long>): Any {
                val response = ConversationApi.listUnassignedConversations(
                    params.cursor,
                    0,
                    params.pageSize
                )

                return response.toPageResult { data ->
                    // 提取数据部分进行转换
                    convert(data)
                }
            }

            // Null data yields an empty list and leaves the cursor unchanged.
            private fun convert(data: ListUnassignedConversationsRespData?): List<UnassignedConversationInfo> {
                data?.nextCursor()?.let { cursor = it.toLong() }
                return data?.conversations()?.map {
                    it.toUnassignedConversationInfo()
                } ?: emptyList()
            }

            override fun firstPageParams(): PageParams<Long> {
                cursor = 0L
                return PageParams(cursor, DEFAULT_PAGE_SIZE)
            }
        }
    )

    val conversations: Flow<List<UnassignedConversationInfo>> = pageManager.listFlow()
    val selectedIds = MutableStateFlow<Set<String>>(emptySet())

    init {
        // Reload the list whenever the sync flag turns off
        CoroutineScope(ChatSdk.core().executors().background()).launch {
            // If imClient or its sync state is null, nothing is collected and no automatic refresh
            // happens; collectLatest cancels a running refresh when a newer value arrives.
            ChatSdk.core().imClient()?.syncState()?.syncingFlow()?.collectLatest {
                if (!it){
                    pageManager.refresh()
                }
            }
        }
    }
}

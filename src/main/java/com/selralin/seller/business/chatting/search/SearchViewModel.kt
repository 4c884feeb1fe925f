/*
 * Holds state for conversation search and fills each result with user nicknames and avatars.
 * search cancels any running query, then sets the state to Uninitialized or Loading, then runs the
 * query through pigeonInfoService. It stores the result as a Success only once it has been
 * enriched. A collector started in onModelReady keeps userInfoMap current and re-enriches the
 * shown result on each emission. userInfoMap is the state shared between the query path and the
 * collector.
 */
package com.selralin.seller.business.chatting.search

import spark.pigeon.PigeonRuntime
import app.registry.ServiceRegistry
import com.bytedance.assem.arch.viewModel.AssemViewModel
import com.bytedance.tts.pigeon.container.findComponentApi
import com.bytedance.tts.pigeon.paas.components.api.HistoryGroupListManagerComponentApi
import im.cs.shop.serv.UserInfo
import app.conversation.search.ConversationSearchState
import app.conversation.ConversationItem as SearchConversationItem
import conversationsearch.SearchItem
import conversationsearch.toSearchResult
import kotlinx.coroutines.Job
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.launch
import assem.viewmodel.LoadingState
import assem.viewmodel.SuccessState
import assem.viewmodel.Uninitialized
import pigeon.service.PigeonInfoService
import executor.ExecutorDispatchers

class SearchViewModel : AssemViewModel<ConversationSearchState>() {

    /**
     * Looked up once, by class and string key, from ServiceRegistry when the view model is built.
     */
    private val pigeonInfoService = ServiceRegistry.first(PigeonInfoService::class.java, "com/selralin/seller/business/pigeon/service/IPigeonInfoService")

    /**
     * Kept so that the next search call can cancel a query that is still running.
     */
    private var searchJob: Job? = null

    /**
     * Empty until userInfoMapFlow first emits, so earlier results get blank names.
     */
    private var userInfoMap: Map<String, UserInfo> = emptyMap()

    /**
     * Set on every search call, even when the keyword is null or empty.
     */
    var keyword: String? = null
        private set

    override fun onModelReady() {
        super.onModelReady()

        // Runs for the life of viewModelScope. A null emission is stored as an empty map.
        viewModelScope.launch(ExecutorDispatchers.mainDispatcher) {
            pigeonInfoService.userInfoMapFlow.collect { value ->
                userInfoMap = value ?: emptyMap()
                // Re-enrich the current result with the updated user info
                setState {
                    // When searchResult() gives null, the state is left as it was by copy().
                    searchResult()?.let { currentResult ->
                        copy(searchResult = SuccessState(enrichSearchResult(currentResult)))
                    } ?: copy()
                }
            }
        }
        viewModelScope.launch(ExecutorDispatchers.mainDispatcher) {
            // Does nothing when no HistoryGroupListManagerComponentApi is found for the runtime's
            // gecPigeon.
            findComponentApi(PigeonRuntime.gecPigeon, HistoryGroupListManagerComponentApi::class)?.refresh()
        }
    }

    override fun initialState(): ConversationSearchState {
        return ConversationSearchState()
    }

    fun search(keyword: String?) {
        searchJob?.cancel()
        this.keyword = keyword
        // A null or empty keyword clears the result without calling the service.
        if (keyword.isNullOrEmpty()) {
            setState {
                copy(searchResult = Uninitialized)
            }
        } else {
            setState {
                copy(searchResult = LoadingState())
            }
            searchJob = viewModelScope.launch(ExecutorDispatchers.mainDispatcher) {
                val searchResult = pigeonInfoService.searchOperators(keyword)
                val result = searchResult.toSearchResult()
                // Throws if this job was cancelled during the query, so an older result never
                // overwrites a newer search.
                ensureActive()
                val enrichedResult = enrichSearchResult(result)
                setState { copy(searchResult = SuccessState(enrichedResult)) }
            }
        }
    }

    private fun enrichSearchResult(searchResult: SearchItem): SearchItem {
        // The current and history lists are enriched separately, each keeping its own order.
        return SearchItem(enrichItems(searchResult.currentConvList), enrichItems(searchResult.historyConvList))
    }

    private fun enrichItems(items: List<SearchConversationItem>): List<SearchConversationItem> {
        return items.map { item ->
            // 此处直接使用pigeonInfoService的UserInfo信息
            val userInfo = userInfoMap[item.conversation.pigeonUid]
            val nickname: String
            val avatar: String
            if (userInfo != null) {
                nickname = userInfo.screenName
                avatar = userInfo.avatarUrl
            } else {
                // 如果无用户数据，触发刷新操作
                pigeonInfoService.getUserInfo(item.conversation.pigeonUid)
                // 异步刷新期间为空
                nickname = ""
                avatar = ""
            }
            // Each item is rebuilt from its conversation, with only the nickname and avatar
            // replaced.
            SearchConversationItem(item.conversation.copy(userNickname = nickname, userAvatar = avatar))
        }
    }

}

/*
 * Drives a conversation search screen. It runs a keyword search through the search repository,
 * loads further pages, and publishes each result as a loading, error or success state. Every
 * result passes through mapSearchResult, which fills each conversation's nickname and avatar from
 * the latest user-info map. onModelReady keeps that map current and re-maps any result already
 * shown. search resets the keyword and page count and must come before loadMore, which reuses the
 * stored keyword. One job field holds the running search or page load, so starting either cancels
 * the other.
 */
package com.selralin.seller.business.chatting.search_net

import android.content.Context
import app.chat.model2.SearchScope
import app.chat.search.ConversationSearchResult
import app.chat.search.mergeResults
import app.chat.search.toConversationSearchResult
import app.chat.setting.ChatLinkUtils
import app.registry.ServiceRegistry
import app.res.StringResources
import app.toast.MuxToast
import assem.viewmodel.AsyncDefaults
import assem.viewmodel.ErrorState
import assem.viewmodel.LoadingState
import assem.viewmodel.SuccessState
import app.search.SearchConversationItem as ComplaintSource
import com.bytedance.assem.arch.viewModel.AssemViewModel
import executor.ExecutorDispatchers
import im.cs.shop.serv.UserInfo
import im.message.Result
import kotlinx.coroutines.Job
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import pigeon.service.PigeonInfoService
import pigeon.service.PigeonOperationService
import repository.RepositoryHolder
import repository.ViewModelDelegates
import router.RouteNavigator
import search2.SearchRepoHolder
import search2.SearchRepo as SearchRepository
import text.util.ifEmpty
import trackcore.ScopeHolder
import viewstate.OfficialVerifyState

class SearchViewModel : AssemViewModel<OfficialVerifyState>() {

    private val repositoryHolder: RepositoryHolder<SearchRepository> by ViewModelDelegates.repository(this, SearchRepoHolder::class)

    private val pigeonInfoService: PigeonInfoService =
        ServiceRegistry.first<PigeonInfoService>()
    /**
     * Latest snapshot from userInfoMapFlow. It is empty until the first emission, so results
     * mapped before then get blank names and trigger lookups.
     */
    private var userInfoMap: Map<String, UserInfo> = emptyMap()

    override fun q(): OfficialVerifyState {
        return OfficialVerifyState()
    }

    override fun onModelReady() {
        super.onModelReady()
        // 监听用户信息变更，仅刷新已加载的结果
        r().launch(ExecutorDispatchers.mainDispatcher) {
            // Each emission replaces the map and re-maps the result already in state. When the
            // state holds no result, the state is copied unchanged.
            pigeonInfoService.userInfoMapFlow.collect { map ->
                userInfoMap = map.orEmpty()
                setState {
                    val lastResult = searchResult()
                    if (lastResult != null) {
                        copy(searchResult = SuccessState(mapSearchResult(lastResult)))
                    } else {
                        copy()
                    }
                }
            }
        }
    }

    /**
     * Shared by search and loadMore, so only one of them runs at a time. openOrderList launches
     * separately and is not tracked here.
     */
    private var job: Job? = null
    var keyword: String? = null
    var hasMore = false
    /**
     * Page last loaded. search resets it to 0; the first loadMore then requests page 1 and sets it
     * to 1.
     */
    private var currentPage = 0
    var searchEsFromType: SearchScope = SearchScope.ALL
    private var itemClicked = false

    /** True until a result is tapped on the page: the taps' events say which stage they come from. */
    fun isInitialStage(): Boolean = !itemClicked

    fun setItemClicked(clicked: Boolean) {
        itemClicked = clicked
    }

    /**
     * Looks up each item by its pigeonUid. On a miss it calls getUserInfo and leaves the nickname
     * and avatar blank for this pass. Every item is rebuilt with its original search-from type.
     */
    private fun mapUsers(items: List<ComplaintSource>): List<ComplaintSource>{
        return items.map {
            val userInfo = userInfoMap.get(it.conversation.pigeonUid)
            val userNickname: String
            val userAvatar: String
            if (userInfo != null) {
                userNickname = userInfo.screenName
                userAvatar = userInfo.avatarUrl
            } else {
                pigeonInfoService.getUserInfo(it.conversation.pigeonUid)
                userNickname = ""
                userAvatar = ""
            }
            ComplaintSource(
                conversation = it.conversation.copy(
                    userNickname = userNickname,
                    userAvatar = userAvatar
                ),
                searchFromType = it.getSearchFromType()
            )
        }
    }

    /**
     * Applies mapUsers to the order, customer and message lists. All other fields of the result
     * are kept by copy.
     */
    private fun mapSearchResult(searchResult: ConversationSearchResult): ConversationSearchResult {
        return searchResult.copy(
            orderConvResult = searchResult.orderConvResult.copy(
                convList = mapUsers(searchResult.orderConvResult.convList)
            ),
            customerConvResult = searchResult.customerConvResult.copy(
                convList = mapUsers(searchResult.customerConvResult.convList)
            ),
            messageConvResult = searchResult.messageConvResult.copy(
                convList = mapUsers(searchResult.messageConvResult.convList)
            )
        )
    }

    /**
     * Runs inviteReview on the io dispatcher. The caller stays on the main dispatcher.
     */
    private suspend fun fetchOrderUri(customerUid: String): Result<String?> {
        return withContext(ExecutorDispatchers.ioDispatcher) {
            ServiceRegistry.first<PigeonOperationService>().inviteReview(customerUid)
        }
    }

    /**
     * Scopes not listed here fall back to the ALL title.
     */
    fun titleResId(searchEsFromType: SearchScope): Int {
        return when(searchEsFromType) {
            SearchScope.ALL -> StringResources.searchTitleAll
            SearchScope.ORDER -> StringResources.searchTitleOrder
            SearchScope.CUSTOMER -> StringResources.searchTitleCustomer
            SearchScope.MSG -> StringResources.searchTitleMessage
            else -> StringResources.searchTitleAll
        }
    }

    /**
     * Scopes not listed here fall back to the ALL hint.
     */
    fun hintResId(searchEsFromType: SearchScope): Int {
        return when(searchEsFromType) {
            SearchScope.ALL -> StringResources.searchHintAll
            SearchScope.ORDER -> StringResources.searchHintOrder
            SearchScope.CUSTOMER -> StringResources.searchHintCustomer
            SearchScope.MSG -> StringResources.searchHintMessage
            else -> StringResources.searchHintAll
        }
    }

    /**
     * Does nothing when no keyword is stored or it is empty. The scope comes from the caller and
     * can differ from searchEsFromType.
     */
    fun loadMore(scope: SearchScope) {
        val currentKeyword = keyword ?: return
        if (currentKeyword.isEmpty()) {
            return
        }

        // Cancels whatever job is running, including an initial search that is still in flight.
        job?.cancel()
        job = r().launch(ExecutorDispatchers.calcDispatcher) {
            // Asks for the next page with a page size of 20. The response code is ignored here, so
            // a failing page leaves the shown state unchanged.
            val (_, netResult) = repositoryHolder.get().searchConversation(scope, currentKeyword, currentPage + 1, 20)
            // A null result returns before the counter advances, so the next call asks for the
            // same page again.
            val moreResult = netResult?.toConversationSearchResult() ?: return@launch
            currentPage++

            ensureActive()
            val result = mapSearchResult(moreResult)
            // Appends the new page to the current result through mergeResults. If no result is
            // shown yet, it merges into an empty ConversationSearchResult.
            val ls = z().searchResult() ?: ConversationSearchResult()
            val merged = ls.mergeResults(result)
            setState {
                copy(searchResult = SuccessState(merged))
            }
        }
    }

    fun openOrderList(
        context: Context,
        trackNode: ScopeHolder,
        customerUid: String,
        conversationId: String
    ) {
        // isNavigating is set before the request and cleared after both the success and failure
        // branches.
        r().launch(ExecutorDispatchers.mainDispatcher) {
            setState {
                copy(isNavigating = true)
            }
            val response = fetchOrderUri(customerUid)
            when(response) {
                is Result.Success -> {
                    val url = ChatLinkUtils.buildChatLinkUrl(
                        trackNode,
                        conversationId,
                        "",
                        response.data.orEmpty(),
                        true,
                        false
                    )
                    RouteNavigator.open(
                        context,
                        url
                    )
                }
                is Result.Failure -> {
                    // Shows the failure reason. If the reason is empty, it falls back to the
                    // generic request-failed string.
                    MuxToast.show(context, response.reason.ifEmpty(context.getString(StringResources.requestFailed)))
                }
            }
            setState {
                copy(isNavigating = false)
            }
        }
    }

    fun retrySearch(){
        // Repeats the search with the stored keyword. A null or blank keyword therefore resets the
        // state to Uninitialized.
        search(keyword)
    }

    fun search(search: String?) {
        // Cancels any running search or page load before the stored keyword and paging are reset.
        job?.cancel()

        keyword = search
        hasMore = false
        currentPage = 0

        // A null or blank keyword makes no request and shows the Uninitialized state.
        if (!search.isNullOrBlank()) {
            setState { copy(searchResult = LoadingState()) }
            job = r().launch(ExecutorDispatchers.mainDispatcher) {
                // Uses the screen's searchEsFromType and the repository's default paging.
                val (code, netResult) = repositoryHolder.get().searchConversation(searchEsFromType, search)
                // Either of these two codes yields an error carrying "no_permission". Any other
                // code falls through to the result check.
                if (code == 45101004 || code == 98001008) {
                    setState { copy(searchResult = ErrorState(Throwable("no_permission"))) }
                    return@launch
                }
                val result = netResult?.toConversationSearchResult()
                if (result == null) {
                    setState { copy(searchResult = ErrorState(Throwable())) }
                    return@launch
                }
                // Search successful
                ensureActive()
                // Because of the ensureActive check above, a search cancelled by a newer call
                // stops here and cannot overwrite the newer state.
                val mappedResult = mapSearchResult(result)
                setState { copy(searchResult = SuccessState(mappedResult)) }
            }
        } else {
            setState { copy(searchResult = AsyncDefaults.Uninitialized) }
        }
    }

    companion object
}

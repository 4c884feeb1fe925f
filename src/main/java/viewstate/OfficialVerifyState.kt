package viewstate

import app.chat.search.ConversationSearchResult
import assem.viewmodel.AsyncDefaults
import assem.viewmodel.AsyncResult
import com.bytedance.assem.arch.viewModel.ViewState

/** The chat search page's state (search_net.SearchViewModel): the server's search result, and whether a tap is opening a page. */
data class OfficialVerifyState(
    val searchResult: AsyncResult<ConversationSearchResult> = AsyncDefaults.Uninitialized,
    val isNavigating: Boolean = false,
) : ViewState

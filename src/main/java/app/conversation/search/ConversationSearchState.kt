/*
 * Holds the conversation search result as an async value that starts at AsyncDefaults.empty.
 */
package app.conversation.search

import assem.viewmodel.AsyncDefaults
import assem.viewmodel.AsyncResult
import conversationsearch.SearchItem
import com.bytedance.assem.arch.viewModel.ViewState

data class ConversationSearchState(
    val searchResult: AsyncResult<SearchItem> = AsyncDefaults.empty
) : ViewState

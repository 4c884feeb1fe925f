package app.conversation.search

import app.async.AsyncDefaults
import app.async.AsyncResult
import app.conversation.search.model.SearchItem
import app.view.ViewState

/**
 * Starts with the empty async result, so no search has run until a result is set.
 */
data class ConversationSearchState(
    val searchResult: AsyncResult<SearchItem> = AsyncDefaults.empty
) : ViewState

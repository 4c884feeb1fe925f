package com.selralin.seller.business.feedback.search

import search.state.SearchState

/**
 * The search page's initial state as its view model makes it, unchanged.
 */
object InitialStateProvider : (SearchState) -> SearchState {
    override fun invoke(state: SearchState): SearchState = state
}

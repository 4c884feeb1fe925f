/*
 * Given the current HashtagFilterState, the handler updates the fragment's new-to-top button,
 * hands a changed request to the view model, and only then asks for a tag-list refresh.
 */
package com.selralin.seller.business.entry

import app.codes.HashtagFilterType
import hashtagstate.HashtagFilterState
import kotlin.jvm.functions.Function1

// Toggles the request between the new-on-board filter and no filter.
internal class FilterStateChangeHandler(private val fragment: HashtagTabFragment) : Function1<HashtagFilterState, Unit> {
    override fun invoke(hashtagFilterState: HashtagFilterState) {
        // Example: FILTER_NEW_ON_BOARD becomes FILTER_UNKNOWN, and any other value, FILTER_UNKNOWN
        // included, becomes FILTER_NEW_ON_BOARD.
        val filterTake = if (hashtagFilterState.filterRequest.filterBy == HashtagFilterType.FILTER_NEW_ON_BOARD) {
            HashtagFilterType.FILTER_UNKNOWN
        } else {
            HashtagFilterType.FILTER_NEW_ON_BOARD
        }

        // The button shows on only when the new filter is FILTER_NEW_ON_BOARD.
        fragment.setNewToTop(filterTake == HashtagFilterType.FILTER_NEW_ON_BOARD, fragment.binding.newToTopBtn)
        // copy keeps every other request field and changes only filterBy.
        hashtagFilterState.filterRequest.copy(filterBy = filterTake).let {
            fragment.viewModel.updateFilterRequest(it)
        }
        // Comes after the request update, so the refresh is asked for once the new filter is
        // stored.
        fragment.viewModel.refresh(refreshTagsList = true)
    }
}

/*
 * Describes the state of a list's load-more footer as a diffable item: loading, no more items, or
 * failed.
 */
package com.selralin.seller.business.view

import com.selralin.seller.business.view.CommonListLoadMoreState.LoadingStatus
import diff.DiffableItem

internal data class CommonListLoadMoreState(val loadingStatus: LoadingStatus) : DiffableItem {

    enum class LoadingStatus {
        LOADING,
        NO_MORE,
        FAILED
    }
}

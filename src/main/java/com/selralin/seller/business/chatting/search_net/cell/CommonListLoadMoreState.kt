/*
 * Models the load-more footer of a list as a diffable item with a single loading status. Two
 * states are equal, and hash alike, exactly when their statuses match.
 */
package com.selralin.seller.business.chatting.search_net.cell

import diff.DiffableItem

class CommonListLoadMoreState(val loadingStatus: CommonListLoadMoreState.LoadingStatus) : DiffableItem {

    enum class LoadingStatus {
        LOADING,
        NO_MORE,
        FAILED,
    }

    /**
     * All three diff checks only forward to DiffableItem's default implementations, so they do not
     * use the equals defined below.
     */
    override fun isContentSame(other: DiffableItem): Boolean = super.isContentSame(other)

    override fun changePayload(other: DiffableItem): Any? = super.changePayload(other)

    override fun isItemSame(other: DiffableItem): Boolean = super.isItemSame(other)

    override fun equals(other: Any?): Boolean {
        if(this === other) {
            return true
        }

        // Any object that is not a CommonListLoadMoreState, null included, is unequal, even if its
        // status matches.
        if(other !is CommonListLoadMoreState) {
            return false
        }

        if(this.loadingStatus != other.loadingStatus) {
            return false
        }

        return true
    }

    /**
     * Hashes the status alone, which keeps it in line with equals; for example, two separate
     * LOADING instances get the same hash.
     */
    override fun hashCode(): Int = this.loadingStatus.hashCode()

    override fun toString(): String = "CommonListLoadMoreState(loadingStatus=" + this.loadingStatus + ")"
}

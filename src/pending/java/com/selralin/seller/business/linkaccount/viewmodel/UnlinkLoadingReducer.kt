/*
 * Returns a copy of the given state whose status alone is switched to LOADING.
 */
package com.selralin.seller.business.linkaccount.viewmodel

internal object UnlinkLoadingReducer : (OfficialAccountState) -> OfficialAccountState {
    override operator fun invoke(prev: OfficialAccountState): OfficialAccountState {
        return prev.copy(status = LoadStatus.LOADING)
    }
}

/*
 * Returns a copy of the given state with only its status changed to LOADING.
 */
package com.selralin.seller.business.linkaccount.viewmodel

internal object SetStateLoadingReducer : (OfficialAccountState) -> OfficialAccountState {
    override operator fun invoke(prev: OfficialAccountState): OfficialAccountState {
        return prev.copy(status = LoadStatus.LOADING)
    }
}

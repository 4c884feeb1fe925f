/*
 * Stores the bind_token string from a bridge result's params in the view state; the token is null
 * when the result has no params.
 */
package com.selralin.seller.business.linkaccount.viewmodel

import com.bytedance.ies.xbridge.data.BridgeResult

internal class BindTokenReducer(private val result: BridgeResult) : (ViewState) -> ViewState {
    override fun invoke(state: ViewState): ViewState {
        return state.copy(
            bindToken = result.params()?.readString("bind_token")
        )
    }
}

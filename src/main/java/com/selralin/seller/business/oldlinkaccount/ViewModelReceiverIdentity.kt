/*
 * Passes a ViewState, imported here as ErrorInfo, through untouched, for any place that expects a
 * state-to-state mapping function.
 */
package com.selralin.seller.business.oldlinkaccount

import com.bytedance.assem.arch.viewModel.ViewState as ErrorInfo

internal object ViewModelReceiverIdentity : (ErrorInfo) -> ErrorInfo {
    // Hands the receiver back unchanged.
    fun identity(receiver: ErrorInfo): ErrorInfo {
        return receiver
    }

    override fun invoke(receiver: ErrorInfo): ErrorInfo = identity(receiver)
}

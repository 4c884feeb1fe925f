/*
 * Returns any ViewState (imported here as ErrorInfo) unchanged, so it works as an identity mapper
 * wherever a state transform is expected.
 */
package com.selralin.seller.business.linkaccount

import com.bytedance.assem.arch.viewModel.ViewState as ErrorInfo

object ReceiverIdentity : (ErrorInfo) -> ErrorInfo {
    override fun invoke(p1: ErrorInfo): ErrorInfo {
        return identity(p1)
    }

    fun identity(receiver: ErrorInfo): ErrorInfo {
        return receiver
    }
}

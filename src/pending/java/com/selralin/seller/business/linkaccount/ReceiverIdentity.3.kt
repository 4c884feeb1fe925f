/*
 * Returns the given ViewState unchanged, as an identity mapping function.
 */
package com.selralin.seller.business.linkaccount

import com.bytedance.assem.arch.viewModel.ViewState as ErrorInfo

object ReceiverIdentity : (ErrorInfo) -> ErrorInfo {
    override fun invoke(receiver: ErrorInfo) = receiver
}

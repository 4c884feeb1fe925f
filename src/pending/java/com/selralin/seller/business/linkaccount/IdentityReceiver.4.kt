/*
 * Singleton identity function over ViewState, used here under the alias ErrorInfo.
 */
package com.selralin.seller.business.linkaccount

import com.bytedance.assem.arch.viewModel.ViewState as ErrorInfo

object IdentityReceiver : (ErrorInfo) -> ErrorInfo {
    /**
     * Passes the error through unchanged.
     */
    override fun invoke(receiver: ErrorInfo): ErrorInfo = receiver
}

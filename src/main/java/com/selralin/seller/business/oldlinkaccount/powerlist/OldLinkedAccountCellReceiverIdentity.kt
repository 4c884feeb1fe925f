/*
 * Supplies an identity function: each ErrorInfo value passed in is returned unchanged, as the same
 * reference.
 */
package com.selralin.seller.business.oldlinkaccount.powerlist

import com.bytedance.assem.arch.viewModel.ViewState as ErrorInfo

object OldLinkedAccountCellReceiverIdentity : (ErrorInfo) -> ErrorInfo {

    override fun invoke(receiver: ErrorInfo): ErrorInfo {
        return receiver
    }
}

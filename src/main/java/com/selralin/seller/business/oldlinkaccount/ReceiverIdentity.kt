/*
 * Returns the given ErrorInfo unchanged, serving as an ErrorInfo-to-ErrorInfo identity function.
 */
package com.selralin.seller.business.oldlinkaccount

import com.bytedance.assem.arch.viewModel.ViewState as ErrorInfo

object ReceiverIdentity: Function1<ErrorInfo, ErrorInfo> {

    override fun invoke(errorInfo: ErrorInfo): ErrorInfo {
        return errorInfo
    }

}

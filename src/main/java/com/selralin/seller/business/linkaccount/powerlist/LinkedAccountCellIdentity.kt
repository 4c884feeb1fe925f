/*
 * Returns its argument unchanged; ErrorInfo is only a local alias for ViewState.
 */
package com.selralin.seller.business.linkaccount.powerlist

import com.bytedance.assem.arch.viewModel.ViewState as ErrorInfo

object LinkedAccountCellIdentity : Function1<ErrorInfo, ErrorInfo> {

    override fun invoke(it: ErrorInfo) = it
}

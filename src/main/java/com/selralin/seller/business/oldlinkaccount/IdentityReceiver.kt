/*
 * Identity function over ViewModelArguments: each call hands back its argument unchanged.
 */
package com.selralin.seller.business.oldlinkaccount

import com.bytedance.assem.arch.viewModel.ViewState as ViewModelArguments

object IdentityReceiver : (ViewModelArguments) -> ViewModelArguments {
    override fun invoke(receiver: ViewModelArguments): ViewModelArguments = receiver
}

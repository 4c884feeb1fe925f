package com.selralin.seller.business.oldlinkaccount

import com.bytedance.assem.arch.viewModel.ViewModelArguments

object IdentityReceiver : (ViewModelArguments) -> ViewModelArguments {
    /**
     * Returns the arguments unchanged, adding nothing.
     */
    override fun invoke(receiver: ViewModelArguments): ViewModelArguments = receiver
}

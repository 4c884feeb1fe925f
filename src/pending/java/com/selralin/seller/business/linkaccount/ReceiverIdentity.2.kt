/*
 * A singleton function that returns the view-state argument it is given, unchanged.
 */
package com.selralin.seller.business.linkaccount

import com.bytedance.assem.arch.viewModel.ViewState as ViewModelArgs

/**
 * Returns the receiver args unchanged.
 */
object ReceiverIdentity : (ViewModelArgs) -> ViewModelArgs {
    /**
     * The same instance comes back; nothing is copied.
     */
    override fun invoke(receiver: ViewModelArgs): ViewModelArgs = receiver
}

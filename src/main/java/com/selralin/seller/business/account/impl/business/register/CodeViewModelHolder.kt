/*
 * Returns a new ViewModelHolder typed to SendCodeState on every call, so callers never share a
 * holder.
 */
package com.selralin.seller.business.account.impl.business.register

import com.bytedance.assem.jedi_vm.viewModel.ViewModelHolder
import account.verify2.SendCodeState

/**
 * Creates a new holder for [SendCodeState].
 */
object CodeViewModelHolder : () -> ViewModelHolder<SendCodeState> {

    override operator fun invoke(): ViewModelHolder<SendCodeState> {
        return  ViewModelHolder()
    }
}

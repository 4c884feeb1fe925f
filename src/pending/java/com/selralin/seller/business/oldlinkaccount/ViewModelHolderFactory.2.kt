/*
 * Creates a new StateHolder for OldLinkedAccountState on each call, behaving the same as
 * StateHolderFactory.
 */
package com.selralin.seller.business.oldlinkaccount

import com.bytedance.assem.jedi_vm.viewModel.ViewModelHolder as StateHolder

object ViewModelHolderFactory : () -> StateHolder<OldLinkedAccountState> {
    override fun invoke() = StateHolder<OldLinkedAccountState>()
}

/*
 * Creates a new StateHolder typed to OldLinkedAccountState on every invocation.
 */
package com.selralin.seller.business.oldlinkaccount

import com.bytedance.assem.jedi_vm.viewModel.ViewModelHolder as StateHolder

object StateHolderFactory : () -> StateHolder<OldLinkedAccountState> {
    override fun invoke() = StateHolder<OldLinkedAccountState>()
}

/*
 * Behaves like OldLinkedAccountCellViewModelHolderCreator: every call constructs a fresh
 * ViewModelHolder for OldLinkedAccountState with the no-argument constructor.
 */
package com.selralin.seller.business.oldlinkaccount.powerlist

import com.bytedance.assem.jedi_vm.viewModel.ViewModelHolder
import com.selralin.seller.business.oldlinkaccount.OldLinkedAccountState

object OldLinkedAccountCellViewModelHolderFactory : () -> ViewModelHolder<OldLinkedAccountState> {

    override fun invoke(): ViewModelHolder<OldLinkedAccountState> {
        return ViewModelHolder()
    }
}

/*
 * Creates a ViewModelHolder for OldLinkedAccountState; each invocation returns a new holder, so
 * calls through this object never share one.
 */
package com.selralin.seller.business.oldlinkaccount.powerlist

import com.bytedance.assem.jedi_vm.viewModel.ViewModelHolder
import com.selralin.seller.business.oldlinkaccount.OldLinkedAccountState

object OldLinkedAccountCellViewModelHolderCreator : () -> ViewModelHolder<OldLinkedAccountState> {

    override fun invoke(): ViewModelHolder<OldLinkedAccountState> {
        return ViewModelHolder()
    }
}

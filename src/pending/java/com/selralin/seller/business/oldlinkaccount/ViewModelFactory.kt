/*
 * Builds a new ViewModelHolder for OldLinkedAccountState each time it is invoked as a function.
 */
package com.selralin.seller.business.oldlinkaccount

import com.bytedance.assem.jedi_vm.viewModel.ViewModelHolder

object ViewModelFactory: Function0<ViewModelHolder<OldLinkedAccountState>> {
    fun createViewModel() = ViewModelHolder<OldLinkedAccountState>()

    override fun invoke() = createViewModel()
}

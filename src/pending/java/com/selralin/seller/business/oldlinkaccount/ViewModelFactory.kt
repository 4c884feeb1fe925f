package com.selralin.seller.business.oldlinkaccount

import com.bytedance.assem.jedi_vm.viewModel.ViewModelHolder as b_2

object ViewModelFactory: Function0<b_2<OldLinkedAccountState>> {
    /**
     * Every invocation builds a new instance; nothing is cached or shared.
     */
    fun createViewModel() = b_2<OldLinkedAccountState>()

    override fun invoke() = createViewModel()
}

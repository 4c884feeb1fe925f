/*
 * Creates a ViewModelHolder typed to OldLinkedAccountState; invoke delegates to
 * createViewModelHolder, and each call yields a new holder instance.
 */
package com.selralin.seller.business.oldlinkaccount

import com.bytedance.assem.jedi_vm.viewModel.ViewModelHolder

object ViewModelHolderFactory: Function0<ViewModelHolder<OldLinkedAccountState>> {

    override fun invoke(): ViewModelHolder<OldLinkedAccountState> {
        return createViewModelHolder()
    }

    fun createViewModelHolder(): ViewModelHolder<OldLinkedAccountState> {
        return ViewModelHolder()
    }
}

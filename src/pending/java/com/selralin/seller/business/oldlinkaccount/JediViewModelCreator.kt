/*
 * Creates a new JediViewModelHolder typed to OldLinkedAccountState on each call, so it can be
 * handed over as a factory function value.
 */
package com.selralin.seller.business.oldlinkaccount

import com.bytedance.assem.jedi_vm.viewModel.ViewModelHolder as JediViewModelHolder

internal object JediViewModelCreator : () -> JediViewModelHolder<OldLinkedAccountState> {
    fun createJediViewModel(): JediViewModelHolder<OldLinkedAccountState> {
        return JediViewModelHolder()
    }

    override fun invoke(): JediViewModelHolder<OldLinkedAccountState> = createJediViewModel()
}

/*
 * Produces a fresh JediViewModelHolder for OldLinkedAccountState each time it is invoked, usable
 * wherever a no-argument factory is expected.
 */
package com.selralin.seller.business.oldlinkaccount

import com.bytedance.assem.jedi_vm.viewModel.ViewModelHolder as JediViewModelHolder

internal object JediViewModelProvider : () -> JediViewModelHolder<OldLinkedAccountState> {

    fun createJediViewModel(): JediViewModelHolder<OldLinkedAccountState> {
        return JediViewModelHolder()
    }

    override fun invoke(): JediViewModelHolder<OldLinkedAccountState> = createJediViewModel()

}

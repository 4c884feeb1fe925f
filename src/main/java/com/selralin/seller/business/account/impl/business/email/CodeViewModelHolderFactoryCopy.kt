/*
 * Same result as CodeViewModelHolderFactory: every invoke returns a newly constructed
 * JediViewModelHolder for SendCodeState, so two calls never yield one holder.
 */
package com.selralin.seller.business.account.impl.business.email

import com.bytedance.assem.jedi_vm.viewModel.ViewModelHolder as JediViewModelHolder
import account.verify2.SendCodeState

object CodeViewModelHolderFactoryCopy : () -> JediViewModelHolder<SendCodeState> {
    override fun invoke(): JediViewModelHolder<SendCodeState> {
        return JediViewModelHolder<SendCodeState>()
    }
}

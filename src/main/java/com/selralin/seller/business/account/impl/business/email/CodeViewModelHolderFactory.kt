/*
 * Singleton supplier that builds a new JediViewModelHolder typed to SendCodeState on each call,
 * never reusing one.
 */
package com.selralin.seller.business.account.impl.business.email

import com.bytedance.assem.jedi_vm.viewModel.ViewModelHolder as JediViewModelHolder
import account.verify2.SendCodeState

object CodeViewModelHolderFactory: () -> JediViewModelHolder<SendCodeState> {
    override fun invoke() = JediViewModelHolder<SendCodeState>()

}

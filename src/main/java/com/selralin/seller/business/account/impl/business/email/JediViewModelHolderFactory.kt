/*
 * Singleton supplier that builds a new JediViewModelHolder for AddEmailState on each call.
 */
package com.selralin.seller.business.account.impl.business.email

import com.bytedance.assem.jedi_vm.viewModel.ViewModelHolder as JediViewModelHolder

object JediViewModelHolderFactory : () -> JediViewModelHolder<AddEmailState>  {
    override fun invoke() = JediViewModelHolder<AddEmailState>()
}

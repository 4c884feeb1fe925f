/*
 * Supplies a new, empty ViewModelHolder typed to LinkedAccountState on each call, and the
 * stateless singleton keeps no holder shared between callers.
 */
package com.selralin.seller.business.linkaccount

import com.bytedance.assem.jedi_vm.viewModel.ViewModelHolder

object ViewModelHolderFactory : () -> ViewModelHolder<LinkedAccountState> {
    override fun invoke(): ViewModelHolder<LinkedAccountState> {
        return createViewModel()
    }

    fun createViewModel(): ViewModelHolder<LinkedAccountState> {
        return ViewModelHolder()
    }
}

package com.selralin.seller.business.linkaccount

/**
 * Provides a new Jedi view model factory for the linked account state
 */
object JediViewModelProvider : () -> com.bytedance.assem.jedi_vm.viewModel.JediViewModelFactory<LinkedAccountState> {
    override fun invoke(): com.bytedance.assem.jedi_vm.viewModel.JediViewModelFactory<LinkedAccountState> {
        // A new factory typed to LinkedAccountState is built on every call rather than cached.
        return com.bytedance.assem.jedi_vm.viewModel.JediViewModelFactory<LinkedAccountState>()
    }
}

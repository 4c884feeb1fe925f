package com.selralin.seller.business.linkaccount

import com.bytedance.assem.jedi_vm.viewModel.ViewModelHolder

/**
 * Creates a new [ViewModelHolder] instance for each invocation.
 */
object ViewModelHolderFactory : (() -> ViewModelHolder<LinkedAccountTermExplanationViewModel>) {
    /**
     * Nothing is cached, so a caller needing one shared holder must keep the result.
     */
    override fun invoke(): ViewModelHolder<LinkedAccountTermExplanationViewModel> = ViewModelHolder()
}

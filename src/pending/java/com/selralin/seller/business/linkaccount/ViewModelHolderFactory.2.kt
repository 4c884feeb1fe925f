package com.selralin.seller.business.linkaccount

import com.bytedance.assem.jedi_vm.viewModel.ViewModelHolder as b_2

/**
 * Creates a new [b_2] instance for each invocation.
 */
object ViewModelHolderFactory : (() -> b_2<LinkedAccountTermExplanationViewModel>) {
    /**
     * Nothing is cached, so a caller needing one shared holder must keep the result.
     */
    override fun invoke(): b_2<LinkedAccountTermExplanationViewModel> = b_2()
}

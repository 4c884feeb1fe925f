/*
 * Acts as a zero-argument function that supplies a ViewModelFactory for LinkAccountViewModel.
 */
package com.selralin.seller.business.linkaccount

import com.bytedance.assem.jedi_vm.viewModel.ViewModelFactory
import com.selralin.seller.business.linkaccount.viewmodel.LinkAccountViewModel

object NewOfficialTermExplanationFragmentViewModelFactory :
    Function0<ViewModelFactory<LinkAccountViewModel>> {
    override operator fun invoke(): ViewModelFactory<LinkAccountViewModel> {
        // Each call constructs a new factory; none is cached between calls.
        return ViewModelFactory()
    }
}

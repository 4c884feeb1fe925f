/*
 * Creates a new ViewModelHolder typed for LinkAccountViewModel on every call, so no instance is
 * shared between callers.
 */
package com.selralin.seller.business.linkaccount

import com.bytedance.assem.jedi_vm.viewModel.ViewModelHolder
import com.selralin.seller.business.linkaccount.viewmodel.LinkAccountViewModel

object ViewModelHolderFactory : () -> ViewModelHolder<LinkAccountViewModel> {
    override fun invoke(): ViewModelHolder<LinkAccountViewModel> = ViewModelHolder()
}

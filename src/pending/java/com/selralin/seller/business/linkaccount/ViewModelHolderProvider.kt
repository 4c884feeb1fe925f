/*
 * Zero-argument provider that returns a new ViewModelHolder typed for LinkedAccountState on each
 * call; only the provider is shared through INSTANCE.
 */
package com.selralin.seller.business.linkaccount

import com.bytedance.assem.jedi_vm.viewModel.ViewModelHolder
import kotlin.jvm.internal.Lambda

class ViewModelHolderProvider  : Lambda<ViewModelHolder<LinkedAccountState>>(0),
    () -> ViewModelHolder<LinkedAccountState> {
    override fun invoke(): ViewModelHolder<LinkedAccountState> {
        return ViewModelHolder()
    }

    companion object {
        val INSTANCE =
            ViewModelHolderProvider()
    }
}

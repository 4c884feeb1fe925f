/*
 * Zero-argument creator that builds a new ViewModelHolder typed for LinkedAccountState on each
 * call, while INSTANCE shares the creator itself.
 */
package com.selralin.seller.business.linkaccount

import com.bytedance.assem.jedi_vm.viewModel.ViewModelHolder
import kotlin.jvm.internal.Lambda

class ViewModelHolderCreator : Lambda<ViewModelHolder<LinkedAccountState>>(0),
    () -> ViewModelHolder<LinkedAccountState> {
    override fun invoke(): ViewModelHolder<LinkedAccountState> = ViewModelHolder()

    companion object {
        val INSTANCE =
            ViewModelHolderCreator()
    }
}

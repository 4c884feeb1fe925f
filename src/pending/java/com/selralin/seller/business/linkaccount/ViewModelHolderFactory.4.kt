/*
 * Supplies a new ViewModelHolder typed to OfficialVerifyState on each invocation, so calls share
 * no instance.
 */
package com.selralin.seller.business.linkaccount

import com.bytedance.assem.jedi_vm.viewModel.ViewModelHolder
import com.selralin.seller.business.linkaccount.viewmodel.OfficialVerifyState

object ViewModelHolderFactory : () -> ViewModelHolder<OfficialVerifyState> {
    override fun invoke(): ViewModelHolder<OfficialVerifyState> = ViewModelHolder()
}

/*
 * Creates a new JediVMHolder typed to LinkedAccountState on every call;
 * LinkedAccountCellJediHolderProvider forwards its calls here.
 */
package com.selralin.seller.business.linkaccount.powerlist

import com.bytedance.assem.jedi_vm.viewModel.JediVMHolder
import com.selralin.seller.business.linkaccount.LinkedAccountState

object LinkedAccountCellJediViewModelHolder : Function0<JediVMHolder<LinkedAccountState>> {

    override fun invoke(): JediVMHolder<LinkedAccountState> {
        return JediVMHolder()
    }
}

/*
 * Delegates invoke to LinkedAccountCellJediViewModelHolder, so each call returns the JediVMHolder
 * that object creates.
 */
package com.selralin.seller.business.linkaccount.powerlist

import com.bytedance.assem.jedi_vm.viewModel.JediVMHolder
import com.selralin.seller.business.linkaccount.LinkedAccountState

object LinkedAccountCellJediHolderProvider : Function0<JediVMHolder<LinkedAccountState>> by LinkedAccountCellJediViewModelHolder

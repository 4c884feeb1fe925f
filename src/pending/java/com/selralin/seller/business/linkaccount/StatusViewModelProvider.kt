/*
 * Supplies a StateFactory for OfficialUpdateState; invoke delegates to create, which builds a new
 * factory on every call.
 */
package com.selralin.seller.business.linkaccount

import com.bytedance.assem.jedi_vm.viewModel.StateFactory
import com.selralin.seller.business.linkaccount.viewmodel.OfficialUpdateState

object StatusViewModelProvider : () -> StateFactory<OfficialUpdateState> {
  override fun invoke(): StateFactory<OfficialUpdateState> {
    return create()
  }

  fun create(): StateFactory<OfficialUpdateState> = StateFactory<OfficialUpdateState>()
}

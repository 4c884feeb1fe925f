/*
 * Supplies a StateFactory for LinkAccountViewModel; invoke delegates to create, which builds a new
 * factory on every call rather than reusing one.
 */
package com.selralin.seller.business.linkaccount

import com.bytedance.assem.jedi_vm.viewModel.StateFactory
import com.selralin.seller.business.linkaccount.viewmodel.LinkAccountViewModel

object OfficialTermExplanationViewModelProvider : () -> StateFactory<LinkAccountViewModel> {
  override fun invoke(): StateFactory<LinkAccountViewModel> {
    return create()
  }

  fun create(): StateFactory<LinkAccountViewModel> = StateFactory<LinkAccountViewModel>()
}

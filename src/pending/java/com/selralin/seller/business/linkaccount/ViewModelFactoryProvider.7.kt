/*
 * Supplies an AssemViewModelFactory, building a new one on each invoke or create call.
 */
package com.selralin.seller.business.linkaccount

import com.bytedance.assem.arch.viewModel.AssemViewModelFactory

object ViewModelFactoryProvider : () -> AssemViewModelFactory {
  override fun invoke(): AssemViewModelFactory {
    return create()
  }

  fun create(): AssemViewModelFactory = AssemViewModelFactory()
}

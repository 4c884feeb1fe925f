/*
 * Supplies a fresh default AssemViewModelFactory each time it is invoked.
 */
package com.selralin.seller.business.linkaccount

import com.bytedance.assem.arch.viewModel.AssemViewModelFactory

object AssemFactoryProvider : () -> AssemViewModelFactory {
    override fun invoke(): AssemViewModelFactory = AssemViewModelFactory()
}

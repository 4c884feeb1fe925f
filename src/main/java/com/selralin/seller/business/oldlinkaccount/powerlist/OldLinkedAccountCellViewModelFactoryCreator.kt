/*
 * Supplies AssemViewModelFactory instances; each invocation builds a new factory rather than
 * handing back a shared one.
 */
package com.selralin.seller.business.oldlinkaccount.powerlist

import com.bytedance.assem.arch.viewModel.AssemViewModelFactory

object OldLinkedAccountCellViewModelFactoryCreator : () -> AssemViewModelFactory {

    override fun invoke(): AssemViewModelFactory {
        return AssemViewModelFactory()
    }
}

/*
 * A singleton that builds OfficialRenameState holders when invoked as a no-argument function.
 */
package com.selralin.seller.business.linkaccount

import com.bytedance.assem.jedi_vm.viewModel.ViewModelHolder as StateHolder
import com.selralin.seller.business.linkaccount.viewmodel.OfficialRenameState

/**
 * Each call builds a new, separate StateHolder.
 */
object ViewModelCreator : () -> StateHolder<OfficialRenameState> {
    /**
     * Nothing is cached, so a caller that needs one shared holder must keep the result.
     */
    override fun invoke(): StateHolder<OfficialRenameState> = StateHolder()
}

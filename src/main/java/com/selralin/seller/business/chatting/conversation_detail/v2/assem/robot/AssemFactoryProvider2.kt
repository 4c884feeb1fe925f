/*
 * Supplies a ViewModelProvider.Factory for a list cell by taking the default factory of the Assem
 * that owns the cell's lifecycle.
 */
package com.selralin.seller.business.chatting.conversation_detail.v2.assem.robot

import androidx.lifecycle.ViewModelProvider
import com.bytedance.assem.arch.core.Assem
import com.bytedance.ies.powerlist.PowerCell

/**
 * Provide the Assem's ViewModel factory.
 */
internal class AssemFactoryProvider2(
    private val cell: PowerCell<*>
) : () -> ViewModelProvider.Factory {

    override fun invoke(): ViewModelProvider.Factory {
        // Any other owner fails this check with IllegalStateException.
        check(cell.lifecycleOwner is Assem)
        return (cell.lifecycleOwner as Assem).defaultViewModelProviderFactory
    }
}

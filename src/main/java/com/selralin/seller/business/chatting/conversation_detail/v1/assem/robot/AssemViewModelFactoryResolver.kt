/*
 * Resolves the ViewModelProvider.Factory of the Assem that hosts a PowerCell. It reads the host's
 * default factory at each call, so it uses whatever the host holds at that moment.
 */
package com.selralin.seller.business.chatting.conversation_detail.v1.assem.robot

import androidx.lifecycle.ViewModelProvider
import com.bytedance.assem.arch.core.Assem
import com.bytedance.ies.powerlist.PowerCell

class AssemViewModelFactoryResolver(
    private val cell: PowerCell<*>
) : () -> ViewModelProvider.Factory {
    override operator fun invoke(): ViewModelProvider.Factory {
        // Throws IllegalStateException for a non-Assem host instead of a ClassCastException.
        check(cell.hostLifecycleOwner() is Assem)
        return (cell.hostLifecycleOwner() as Assem).defaultViewModelProviderFactory
    }
}

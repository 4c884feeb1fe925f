/*
 * Resolves the ViewModelStore of the Assem hosting a PowerCell, so view models created through it
 * share that Assem's scope.
 */
package com.selralin.seller.business.chatting.conversation_detail.v1.assem.robot

import androidx.lifecycle.ViewModelStore
import com.bytedance.assem.arch.core.Assem
import com.bytedance.ies.powerlist.PowerCell

class AssemViewModelStoreResolver(
    private val cell: PowerCell<*>
) : () -> ViewModelStore {
    override operator fun invoke(): ViewModelStore {
        // Throws IllegalStateException for a non-Assem host, before the cast.
        check(cell.hostLifecycleOwner() is Assem)
        return (cell.hostLifecycleOwner() as Assem).viewModelStore
    }
}

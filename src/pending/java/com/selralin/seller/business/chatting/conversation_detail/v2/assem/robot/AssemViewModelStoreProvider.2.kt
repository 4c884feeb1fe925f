/*
 * Returns the ViewModelStore of the Assem that owns a list cell's lifecycle.
 */
package com.selralin.seller.business.chatting.conversation_detail.v2.assem.robot

import androidx.lifecycle.ViewModelStore
import com.bytedance.assem.arch.core.Assem
import com.bytedance.ies.powerlist.PowerCell

/**
 * Provide Assem ViewModelStore.
 */
internal class AssemViewModelStoreProvider(
    private val cell: PowerCell<*>
) : () -> ViewModelStore {

    override fun invoke(): ViewModelStore {
        // Any other lifecycle owner makes check throw IllegalStateException.
        check(cell.lifecycleOwner is Assem)
        return (cell.lifecycleOwner as Assem).viewModelStore
    }
}

/*
 * Returns the ViewModelStore of the cell's Assem owner; check throws IllegalStateException before
 * the cast when the owner is not an Assem.
 */
package com.selralin.seller.business.chatting.conversation_detail.assem.robot

import androidx.lifecycle.ViewModelStore
import com.bytedance.assem.arch.core.Assem
import cell.CellHost

class AssemViewModelStoreProvider(private val cell: CellHost) :
    () -> ViewModelStore? {
    override fun invoke(): ViewModelStore? {
        check(cell.lifecycleOwner() is Assem)

        return (cell.lifecycleOwner() as Assem).viewModelStore
    }
}

/*
 * Supplies the ViewModelStore of the Assem from cell.j(), scoping view models to that Assem; check
 * throws IllegalStateException for any other value.
 */
package com.selralin.seller.business.chatting.conversation_detail.v1.keyboard.inputbox

import androidx.lifecycle.ViewModelStore
import com.bytedance.assem.arch.core.Assem
import com.bytedance.ies.powerlist.PowerCell

class AssemViewModelStoreOwner(
    private val cell: PowerCell<*>
) : () -> ViewModelStore {
    override fun invoke(): ViewModelStore {
        check(cell.j() is Assem)
        return (cell.j() as Assem).viewModelStore
    }
}

/*
 * Supplies the ViewModelStore of the cell host's Assem owner, looked up again on every call; check
 * throws IllegalStateException for any other owner.
 */
package com.selralin.seller.business.chatting.conversation_detail.keyboard.pannel.emoticons.cell

import androidx.lifecycle.ViewModelStore
import cell.CellHost
import com.bytedance.assem.arch.core.Assem

class AssemViewModelStoreGetter(internal val host: CellHost) : () -> ViewModelStore {

    override fun invoke(): ViewModelStore {
        check(host.lifecycleOwner() is Assem)
        return (host.lifecycleOwner() as Assem).viewModelStore
    }
}

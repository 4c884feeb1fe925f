/*
 * Returns the ViewModelStore of the Assem acting as the cell host's lifecycle owner.
 */
package com.selralin.seller.business.chatting.conversation_detail.keyboard.pannel.reply

import androidx.lifecycle.ViewModelStore
import com.bytedance.assem.arch.core.Assem
import cell.CellHost

class AssemViewModelStoreProvider(
    private val host: CellHost
) : () -> ViewModelStore {

    override fun invoke(): ViewModelStore {
        // check throws IllegalStateException for any other kind of owner.
        check(host.lifecycleOwner is Assem)
        return (host.lifecycleOwner as Assem).viewModelStore
    }

}

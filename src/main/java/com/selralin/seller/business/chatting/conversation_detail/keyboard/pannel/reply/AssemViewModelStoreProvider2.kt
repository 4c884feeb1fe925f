/*
 * Hands back the ViewModelStore of the host cell's lifecycle owner; check first requires the owner
 * to be an Assem and throws IllegalStateException if it is not.
 */
package com.selralin.seller.business.chatting.conversation_detail.keyboard.pannel.reply

import androidx.lifecycle.ViewModelStore
import cell.CellHost
import com.bytedance.assem.arch.core.Assem

class AssemViewModelStoreProvider2(private val host: CellHost) : () -> ViewModelStore {

    override fun invoke(): ViewModelStore {
        check(host.lifecycleOwner is Assem)
        return (host.lifecycleOwner as Assem).viewModelStore
    }
}

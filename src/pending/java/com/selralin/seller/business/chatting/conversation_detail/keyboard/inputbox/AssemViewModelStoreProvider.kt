/*
 * Requires the host's lifecycle owner to be an Assem and throws IllegalStateException if it is
 * not. It then returns that Assem's ViewModelStore.
 */
package com.selralin.seller.business.chatting.conversation_detail.keyboard.inputbox

import androidx.lifecycle.ViewModelStore
import com.bytedance.assem.arch.core.Assem
import cell.CellHost

class AssemViewModelStoreProvider(private val host: CellHost) : () -> ViewModelStore {
    override fun invoke(): ViewModelStore {
        check(host.getLifecycleOwner() is Assem)
        val lifecycleOwner = host.getLifecycleOwner()
        return (lifecycleOwner as Assem).getViewModelStore()
    }
}

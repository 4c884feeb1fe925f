/*
 * Returns the ViewModelStore of the host's lifecycle owner once that owner has been checked to be
 * an Assem.
 */
package com.selralin.seller.business.chatting.conversation_detail.transfer.cell

import androidx.lifecycle.ViewModelStore
import cell.CellHost
import com.bytedance.assem.arch.core.Assem

internal class AssemViewModelStoreProvider(private val host: CellHost) : () -> ViewModelStore {
    override fun invoke(): ViewModelStore {
        // Throws IllegalStateException for any other owner type, before the cast is attempted.
        check(host.lifecycleOwner is Assem)
        return (host.lifecycleOwner as Assem).viewModelStore
    }
}

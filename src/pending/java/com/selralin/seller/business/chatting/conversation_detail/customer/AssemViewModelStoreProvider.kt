/*
 * Supplies the ViewModel store of the cell host's owner, and every call reads the owner again.
 */
package com.selralin.seller.business.chatting.conversation_detail.customer

import androidx.lifecycle.ViewModelStore
import com.bytedance.assem.arch.core.Assem
import cell.CellHost

class AssemViewModelStoreProvider(private val host: CellHost) :
    Function0<ViewModelStore> {
    override fun invoke(): ViewModelStore {
        // An owner that is not an Assem throws IllegalStateException, so the cast below only sees
        // Assem owners.
        if (host.owner() !is Assem) {
            throw IllegalStateException("Check failed.".toString())
        }
        return ((host.owner()) as Assem).viewModelStore
    }
}

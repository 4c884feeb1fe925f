/*
 * Supplies the default ViewModel factory of the cell host's owner, and each call rereads the owner
 * from the host.
 */
package com.selralin.seller.business.chatting.conversation_detail.customer

import androidx.lifecycle.ViewModelProvider
import com.bytedance.assem.arch.core.Assem
import cell.CellHost

class AssemViewModelFactoryProvider(private val host: CellHost) :
    Function0<ViewModelProvider.Factory> {
    override fun invoke(): ViewModelProvider.Factory {
        // The owner must be an Assem; otherwise an IllegalStateException is thrown before the cast
        // below.
        if (host.owner() !is Assem) {
            throw IllegalStateException("Check failed.".toString())
        }
        return ((host.owner()) as Assem).defaultViewModelProviderFactory
    }
}

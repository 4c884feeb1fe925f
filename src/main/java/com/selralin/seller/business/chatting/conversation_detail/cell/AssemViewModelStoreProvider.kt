/*
 * Returns the ViewModelStore of the host's owner, looked up on each call.
 */
package com.selralin.seller.business.chatting.conversation_detail.cell

import androidx.lifecycle.ViewModelStore
import com.bytedance.assem.arch.core.Assem
import kotlin.jvm.functions.Function0
import cell.CellHost

class AssemViewModelStoreProvider(private val host: CellHost) : Function0<ViewModelStore> {

    override fun invoke(): ViewModelStore {
        val owner = host.owner
        // Throws IllegalStateException when the owner is not an Assem, so only Assem-hosted cells
        // can use this.
        check(owner is Assem)
        return owner.viewModelStore
    }
}

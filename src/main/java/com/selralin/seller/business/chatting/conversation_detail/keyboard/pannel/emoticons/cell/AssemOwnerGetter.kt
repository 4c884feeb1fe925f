package com.selralin.seller.business.chatting.conversation_detail.keyboard.pannel.emoticons.cell

import androidx.lifecycle.LifecycleOwner
import cell.CellHost
import com.bytedance.assem.arch.core.Assem

// The cell's lifecycle owner must be an Assem; it is returned as the owner.
class AssemOwnerGetter(internal val host: CellHost) : () -> LifecycleOwner {

    /**
     * Fails with IllegalStateException unless the host's lifecycle owner is an Assem; it then
     * reads that owner again for the cast.
     */
    override fun invoke(): LifecycleOwner {
        check(host.lifecycleOwner() is Assem)
        return host.lifecycleOwner() as Assem
    }
}

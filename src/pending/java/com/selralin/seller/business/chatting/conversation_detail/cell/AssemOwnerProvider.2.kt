/*
 * Returns the host's lifecycle owner typed as an Assem; check throws IllegalStateException first
 * when the owner is another type.
 */
package com.selralin.seller.business.chatting.conversation_detail.cell

import androidx.lifecycle.LifecycleOwner
import com.bytedance.assem.arch.core.Assem
import cell.CellHost

class AssemOwnerProvider(val host: CellHost) : () -> LifecycleOwner {
    override fun invoke(): LifecycleOwner {
        check(host.lifecycleOwner is Assem)
        return host.lifecycleOwner as Assem
    }
}

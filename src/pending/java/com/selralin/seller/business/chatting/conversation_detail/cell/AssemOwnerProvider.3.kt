/*
 * Returns the cell host's lifecycle owner as an Assem, throwing IllegalStateException from check
 * when the owner is some other type.
 */
package com.selralin.seller.business.chatting.conversation_detail.cell

import androidx.lifecycle.LifecycleOwner
import com.bytedance.assem.arch.core.Assem
import cell.CellHost

class AssemOwnerProvider(private val host: CellHost) : () -> LifecycleOwner {
    override fun invoke(): LifecycleOwner {
        check(host.lifecycleOwner is Assem)
        return host.lifecycleOwner as Assem
    }
}

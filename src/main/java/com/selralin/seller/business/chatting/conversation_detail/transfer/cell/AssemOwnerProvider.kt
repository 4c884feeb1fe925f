/*
 * Returns the cell host's lifecycle owner as the Assem it must be, and fails fast otherwise.
 */
package com.selralin.seller.business.chatting.conversation_detail.transfer.cell

import androidx.lifecycle.LifecycleOwner
import cell.CellHost
import com.bytedance.assem.arch.core.Assem

internal class AssemOwnerProvider(private val host: CellHost) : () -> LifecycleOwner {
    override fun invoke(): LifecycleOwner {
        // A non-Assem owner throws IllegalStateException here, before the cast below can run.
        check(host.lifecycleOwner is Assem)
        return host.lifecycleOwner as Assem
    }
}

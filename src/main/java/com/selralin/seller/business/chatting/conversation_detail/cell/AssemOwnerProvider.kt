/*
 * Returns the cell host's owner as a LifecycleOwner, read fresh on each call.
 */
package com.selralin.seller.business.chatting.conversation_detail.cell

import androidx.lifecycle.LifecycleOwner
import com.bytedance.assem.arch.core.Assem
import kotlin.jvm.functions.Function0
import cell.CellHost

class AssemOwnerProvider(private val host: CellHost) : Function0<LifecycleOwner> {

    override fun invoke(): LifecycleOwner {
        val owner = host.owner
        // Throws IllegalStateException unless the owner is an Assem.
        check(owner is Assem)
        return owner
    }
}

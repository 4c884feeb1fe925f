/*
 * Returns the CellHost's owner as the LifecycleOwner, requiring it to be an Assem; check throws
 * IllegalStateException otherwise.
 */
package com.selralin.seller.business.chatting.conversation_detail.keyboard.pannel.emoticons.cell

import androidx.lifecycle.LifecycleOwner
import com.bytedance.assem.arch.core.Assem
import cell.CellHost

internal class AssemOwnerProvider(
    val cellHost: CellHost
) : Function0<LifecycleOwner> {
    override fun invoke(): LifecycleOwner {
        check(cellHost.owner() is Assem)
        return cellHost.owner() as Assem
    }
}

/*
 * Returns the cell's host as the LifecycleOwner, and throws an exception through check when that
 * host is not an Assem.
 */
package com.selralin.seller.business.chatting.conversation_detail.keyboard.rich

import androidx.lifecycle.LifecycleOwner
import com.bytedance.assem.arch.core.Assem
import cell.CellHost

internal class AssemOwnerLookup(
    private val cell: CellHost,
) : () -> LifecycleOwner {
    override fun invoke(): LifecycleOwner {
        check(cell.host is Assem)
        return cell.host as Assem
    }
}

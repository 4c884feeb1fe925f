/*
 * Resolves the Assem that hosts a PowerCell by casting the cell's host lifecycle owner.
 */
package com.selralin.seller.business.chatting.conversation_detail.v1.assem.robot

import com.bytedance.assem.arch.core.Assem
import com.bytedance.ies.powerlist.PowerCell

class AssemFromPowerCellResolver(
    private val cell: PowerCell<*>
) : () -> Assem {
    override fun invoke(): Assem {
        // Throws IllegalStateException when the host is not an Assem, before the cast runs.
        check(cell.hostLifecycleOwner() is Assem)
        return cell.hostLifecycleOwner() as Assem
    }
}

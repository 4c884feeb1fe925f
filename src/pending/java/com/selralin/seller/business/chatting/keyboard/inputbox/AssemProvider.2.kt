/*
 * Returns the cell's parent owner cast to Assem, after check throws IllegalStateException if that
 * owner is anything else.
 */
package com.selralin.seller.business.chatting.keyboard.inputbox

import com.bytedance.assem.arch.core.Assem
import com.bytedance.ies.powerlist.PowerCell

class AssemProvider(
    private val cell: PowerCell<*>
) : () -> Assem {
    override fun invoke(): Assem {
        check(cell.parentOwner() is Assem)
        return cell.parentOwner() as Assem
    }
}

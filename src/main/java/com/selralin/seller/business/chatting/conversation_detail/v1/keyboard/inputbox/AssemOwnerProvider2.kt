/*
 * Returns cell.j() as an Assem, throwing IllegalStateException via check when that value is not an
 * Assem.
 */
package com.selralin.seller.business.chatting.conversation_detail.v1.keyboard.inputbox

import com.bytedance.assem.arch.core.Assem
import com.bytedance.ies.powerlist.PowerCell

class AssemOwnerProvider2(
    private val cell: PowerCell<*>
) : () -> Assem {
    override fun invoke(): Assem {
        check(cell.j() is Assem)
        return cell.j() as Assem
    }
}

/*
 * Supplies the cell's parent owner as an Assem, failing with IllegalStateException through check
 * when that owner is anything else.
 */
package com.selralin.seller.business.chatting.conversation_detail.v1.keyboard.inputbox

import com.bytedance.assem.arch.core.Assem
import com.bytedance.ies.powerlist.PowerCell
import kotlin.jvm.functions.Function0

class AssemOwnerProvider(private val cell: PowerCell<*>) : Function0<Assem> {
    override fun invoke(): Assem {
        check(cell.getParentOwner() is Assem)
        return cell.getParentOwner() as Assem
    }

}

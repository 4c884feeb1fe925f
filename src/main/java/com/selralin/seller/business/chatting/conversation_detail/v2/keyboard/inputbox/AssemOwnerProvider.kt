/*
 * Hands back the cell's lifecycle owner typed as an Assem.
 */
package com.selralin.seller.business.chatting.conversation_detail.v2.keyboard.inputbox

import com.bytedance.assem.arch.core.Assem
import com.bytedance.ies.powerlist.PowerCell

/**
 ** Description: Provider for getting the cell's Assem owner.
 **/
internal class AssemOwnerProvider(private val cell: PowerCell<*>) : Function0<Assem> {

    override fun invoke(): Assem {
        // Fails with IllegalStateException for any non-Assem owner, before the cast.
        check(cell.lifecycleOwner() is Assem)
        return cell.lifecycleOwner() as Assem
    }

}

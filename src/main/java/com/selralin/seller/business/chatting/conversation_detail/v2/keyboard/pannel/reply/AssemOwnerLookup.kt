/*
 * Returns the cell's lifecycle owner, typed as an Assem.
 */
package com.selralin.seller.business.chatting.conversation_detail.v2.keyboard.pannel.reply

import com.bytedance.assem.arch.core.Assem
import com.bytedance.ies.powerlist.PowerCell

class AssemOwnerLookup(private val cell: PowerCell<*>) : () -> Assem {
    override fun invoke(): Assem {
        val owner = cell.lifecycleOwner()
        // check throws IllegalStateException for any non-Assem owner, and it smart-casts owner so
        // it can be returned as an Assem.
        check(owner is Assem)

        return owner
    }
}

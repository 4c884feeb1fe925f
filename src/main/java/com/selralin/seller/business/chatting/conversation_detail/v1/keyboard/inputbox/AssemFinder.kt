/*
 * Exposes a cell's value as an Assem through a no-argument function.
 */
package com.selralin.seller.business.chatting.conversation_detail.v1.keyboard.inputbox

import com.bytedance.assem.arch.core.Assem
import com.bytedance.ies.powerlist.PowerCell

class AssemFinder(
    private val cell: PowerCell<*>,
) : () -> Assem {
    override fun invoke(): Assem {
        val assem = cell.j()
        // Throws IllegalStateException on any other type.
        check(assem is Assem)
        return assem
    }
}

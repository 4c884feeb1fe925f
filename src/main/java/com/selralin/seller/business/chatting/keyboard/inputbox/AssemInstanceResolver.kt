/*
 * Returns the cell's lifecycle owner cast to Assem, for callers that need the Assem instance
 * itself.
 */
package com.selralin.seller.business.chatting.keyboard.inputbox

import com.bytedance.assem.arch.core.Assem
import com.bytedance.ies.powerlist.PowerCell

/**
 * resolve Assem instance of cell
 */
class AssemInstanceResolver(private val cell: PowerCell<*>) : () -> Assem {
    override fun invoke(): Assem {
        // check throws IllegalStateException when the owner is not an Assem, so the cast below is
        // reached only for Assem owners.
        check(cell.getLifecycleOwner() is Assem)
        return cell.getLifecycleOwner() as Assem
    }
}

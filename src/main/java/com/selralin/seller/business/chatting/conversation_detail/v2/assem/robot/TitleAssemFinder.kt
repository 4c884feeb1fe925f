/*
 * Returns the cell's lifecycle owner as an Assem, and check throws IllegalStateException first if
 * the owner is of any other type.
 */
package com.selralin.seller.business.chatting.conversation_detail.v2.assem.robot

import com.bytedance.assem.arch.core.Assem
import com.bytedance.ies.powerlist.PowerCell

internal class TitleAssemFinder(
    private val cell: PowerCell<*>
) : () -> Assem {

    override fun invoke(): Assem {
        check(cell.lifecycleOwner is Assem)
        return cell.lifecycleOwner as Assem
    }
}

/*
 * Returns the Assem that owns a list cell's lifecycle, and check throws IllegalStateException when
 * the owner is anything else.
 */
package com.selralin.seller.business.chatting.conversation_detail.v2.assem.robot

import com.bytedance.assem.arch.core.Assem
import com.bytedance.ies.powerlist.PowerCell

/**
 * Find Assem.
 */
internal class AssemFinder(
    private val cell: PowerCell<*>
) : () -> Assem {

    override fun invoke(): Assem {
        check(cell.lifecycleOwner is Assem)
        return cell.lifecycleOwner as Assem
    }
}

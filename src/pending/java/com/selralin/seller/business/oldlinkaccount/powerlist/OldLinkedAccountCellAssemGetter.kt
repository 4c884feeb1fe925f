/*
 * Returns a cell's container owner as an Assem; check throws IllegalStateException for any other
 * owner type before the cast runs.
 */
package com.selralin.seller.business.oldlinkaccount.powerlist

import com.bytedance.assem.arch.core.Assem
import com.bytedance.ies.powerlist.PowerCell

class OldLinkedAccountCellAssemGetter(private val cell: PowerCell<*>) : () -> Assem {

    override fun invoke(): Assem {
        check(cell.containerOwner() is Assem)
        return cell.containerOwner() as Assem
    }
}

/*
 * Returns the cell's host owner as an Assem; check throws IllegalStateException when the host has
 * any other type.
 */
package com.selralin.seller.business.linkaccount.powerlist

import com.bytedance.assem.arch.core.Assem
import com.bytedance.ies.powerlist.PowerCell

class LinkedAccountCellAssemResolver(private val cell: PowerCell<*>) : Function0<Assem> {

    override fun invoke(): Assem {
        check(cell.getHostOwner() is Assem)
        return cell.getHostOwner() as Assem
    }
}

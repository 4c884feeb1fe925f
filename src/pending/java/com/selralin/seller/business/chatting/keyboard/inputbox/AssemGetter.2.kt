/*
 * Returns the Assem that owns a list cell, or throws IllegalStateException when the cell's
 * lifecycle owner is anything else.
 */
package com.selralin.seller.business.chatting.keyboard.inputbox

import com.bytedance.assem.arch.core.Assem
import com.bytedance.ies.powerlist.PowerCell

/**
 * 当 cell 的 context 是 assem 的时候，获取 assem
 */
class AssemGetter(private val cell: PowerCell<*>) : () -> Assem {
    override fun invoke(): Assem {
        if (cell.lifecycleOwner() is Assem) {
            return cell.lifecycleOwner() as Assem
        }
        throw IllegalStateException("Check failed.")
    }
}

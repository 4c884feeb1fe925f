/*
 * Returns the cell's lifecycle owner as an Assem, deferred behind a zero-argument function.
 */
package com.selralin.seller.business.chatting.conversation_detail.v1.keyboard.pannel.reply

import com.bytedance.assem.arch.core.Assem
import com.bytedance.ies.powerlist.PowerCell

class CellAssem(private val cell: PowerCell<*>): () -> Assem {

    override fun invoke(): Assem = getAssem()

    fun getAssem(): Assem {
        // check throws IllegalStateException when the owner is not an Assem.
        check(cell.lifecycleOwner() is Assem)
        return cell.lifecycleOwner() as Assem
    }
}

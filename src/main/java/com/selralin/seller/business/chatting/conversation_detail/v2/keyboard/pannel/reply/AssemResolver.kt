/*
 * Returns the cell's lifecycle owner as an Assem, failing fast when something else owns the cell.
 */
package com.selralin.seller.business.chatting.conversation_detail.v2.keyboard.pannel.reply

import com.bytedance.assem.arch.core.Assem
import com.bytedance.ies.powerlist.PowerCell
import kotlin.jvm.functions.Function0

class AssemResolver(private val cell: PowerCell<*>) : Function0<Assem> {
    override fun invoke(): Assem {
        val assem = cell.lifecycleOwner()
        // A non-Assem owner throws IllegalStateException.
        if (assem !is Assem) error("Check failed.")
        return assem
    }
}

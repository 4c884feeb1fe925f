/*
 * Returns the Assem that owns a list cell's lifecycle.
 */
package com.selralin.seller.business.chatting.conversation_detail.v1.keyboard.pannel.reply

import com.bytedance.assem.arch.core.Assem
import com.bytedance.ies.powerlist.PowerCell
import kotlin.jvm.functions.Function0

internal class AssemOwnerResolver(
    private val cell: PowerCell<*>
) : Function0<Assem> {
    override fun invoke(): Assem {
        // check throws IllegalStateException when the parent owner is not an Assem, before the
        // cast below can run.
        check(cell.parentLifecycleOwner is Assem)
        return cell.parentLifecycleOwner as Assem
    }
}

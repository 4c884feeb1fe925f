/*
 * Returns the cell host's lifecycle owner as an Assem; check throws IllegalStateException when the
 * owner is not an Assem.
 */
package com.selralin.seller.business.chatting.conversation_detail.keyboard.inputbox

import androidx.lifecycle.LifecycleOwner
import com.bytedance.assem.arch.core.Assem
import cell.CellHost

class AssemLifecycleOwnerProvider(
    private val cell: CellHost,
) : () -> LifecycleOwner {
    override fun invoke(): LifecycleOwner {
        check(cell.lifecycleOwner is Assem)
        return cell.lifecycleOwner as Assem
    }
}

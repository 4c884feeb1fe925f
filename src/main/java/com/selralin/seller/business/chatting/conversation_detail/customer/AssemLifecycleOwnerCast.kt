/*
 * Returns the cell host's lifecycle owner as an Assem, and throws IllegalStateException with
 * "Check failed." when that owner is not an Assem, including when it is null.
 */
package com.selralin.seller.business.chatting.conversation_detail.customer

import androidx.lifecycle.LifecycleOwner
import cell.CellHost
import com.bytedance.assem.arch.core.Assem

class AssemLifecycleOwnerCast(
    private val cell: CellHost
) : () -> LifecycleOwner {

    override fun invoke(): LifecycleOwner {
        if (cell.lifecycleOwner !is Assem) {
            throw IllegalStateException("Check failed.")
        }
        val lifecycleOwner = cell.lifecycleOwner
        return lifecycleOwner as Assem
    }
}

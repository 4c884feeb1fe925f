/*
 * Returns the cell's lifecycle owner as an Assem; check first throws IllegalStateException when
 * that owner is not an Assem, including when it is null.
 */
package com.selralin.seller.business.chatting.conversation_detail.assem.robot

import androidx.lifecycle.LifecycleOwner
import com.bytedance.assem.arch.core.Assem
import cell.CellHost

class AssemLifecycleOwnerProvider(private val cell: CellHost) : () -> LifecycleOwner? {
    override fun invoke(): LifecycleOwner? {
        check(cell.lifecycleOwner() is Assem)
        return cell.lifecycleOwner() as Assem
    }
}

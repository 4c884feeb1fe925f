/*
 * Returns the cell's lifecycle owner and never null: requireNotNull throws
 * IllegalArgumentException with the message below when cell.lifecycleOwner() gives null.
 */
package com.selralin.seller.business.chatting.conversation_detail.assem.robot

import androidx.lifecycle.LifecycleOwner
import cell.CellHost

class NonNullLifecycleOwnerProvider(private val cell: CellHost) :
    () -> LifecycleOwner {
    override fun invoke(): LifecycleOwner {
        val lifecycleOwner = cell.lifecycleOwner()
        requireNotNull(lifecycleOwner) {
            "when using VMScope.Custom, we don't allows you to use null lifecycleOwner."
        }
        return lifecycleOwner
    }
}

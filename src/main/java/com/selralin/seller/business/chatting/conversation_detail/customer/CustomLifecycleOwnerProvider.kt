/*
 * Returns the cell host's lifecycle owner unchanged, and throws IllegalArgumentException when it
 * is null, as its message requires for the VMScope.Custom case.
 */
package com.selralin.seller.business.chatting.conversation_detail.customer

import androidx.lifecycle.LifecycleOwner
import cell.CellHost

class CustomLifecycleOwnerProvider(
    private val cell: CellHost
) : () -> LifecycleOwner {

    override fun invoke(): LifecycleOwner {
        val lifecycleOwner = cell.lifecycleOwner
        if (lifecycleOwner != null) {
            return lifecycleOwner
        }
        throw IllegalArgumentException("when using VMScope.Custom, we don't allows you to use null lifecycleOwner.")
    }
}

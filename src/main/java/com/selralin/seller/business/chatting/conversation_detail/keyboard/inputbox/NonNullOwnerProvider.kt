/*
 * Returns the host's lifecycle owner and refuses a null one. require throws
 * IllegalArgumentException with the shown message, and the smart cast then makes the result
 * non-null.
 */
package com.selralin.seller.business.chatting.conversation_detail.keyboard.inputbox

import androidx.lifecycle.LifecycleOwner
import cell.CellHost

class NonNullOwnerProvider(private val host: CellHost) : () -> LifecycleOwner {
    override fun invoke(): LifecycleOwner {
        val lifecycleOwner = host.getLifecycleOwner()
        require(lifecycleOwner != null) { "when using VMScope.Custom, we don't allows you to use null lifecycleOwner." }
        return lifecycleOwner
    }
}

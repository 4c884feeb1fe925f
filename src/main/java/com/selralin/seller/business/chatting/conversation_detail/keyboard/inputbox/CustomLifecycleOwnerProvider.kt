/*
 * Hands out the cell host's lifecycle owner and fails with IllegalArgumentException, carrying the
 * given message, if that owner is null when called.
 */
package com.selralin.seller.business.chatting.conversation_detail.keyboard.inputbox

import androidx.lifecycle.LifecycleOwner
import cell.CellHost

class CustomLifecycleOwnerProvider(
    private val cell: CellHost,
) : () -> LifecycleOwner {
    override fun invoke(): LifecycleOwner {
        return requireNotNull(cell.lifecycleOwner) {
            "when using VMScope.Custom, we don't allows you to use null lifecycleOwner."
        }
    }
}

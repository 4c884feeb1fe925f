/*
 * Returns the cell host's lifecycle owner unchanged.
 */
package com.selralin.seller.business.chatting.conversation_detail.keyboard.pannel.reply

import androidx.lifecycle.LifecycleOwner
import cell.CellHost

class CustomLifecycleOwnerProvider(
    private val host: CellHost
) : () -> LifecycleOwner {

    /**
     * A null owner is rejected with IllegalArgumentException instead of being passed on to the
     * caller.
     */
    override fun invoke(): LifecycleOwner =
        host.lifecycleOwner ?: throw IllegalArgumentException("when using VMScope.Custom, we don't allows you to use null lifecycleOwner.")

}

/*
 * Returns the host's n() result as a LifecycleOwner, requiring it to be present.
 */
package com.selralin.seller.business.chatting.conversation_detail.assem.robot

import androidx.lifecycle.LifecycleOwner
import cell.CellHost

class TitleCellNonNullOwner(
    private val host: CellHost
) : Function0<LifecycleOwner> {
    override fun invoke(): androidx.lifecycle.LifecycleOwner {
        val owner = this.host.n()
        // A null value throws IllegalArgumentException rather than passing a null owner on to
        // callers.
        return owner
            ?: throw IllegalArgumentException("when using VMScope.Custom, we don't allows you to use null lifecycleOwner.")
    }
}

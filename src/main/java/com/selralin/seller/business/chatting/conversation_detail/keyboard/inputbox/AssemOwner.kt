/*
 * Hands out the host's lifecycle owner itself, once it is confirmed to be an Assem.
 */
package com.selralin.seller.business.chatting.conversation_detail.keyboard.inputbox

import androidx.lifecycle.LifecycleOwner
import cell.CellHost
import com.bytedance.assem.arch.core.Assem

class AssemOwner(
    val host: CellHost
) : () -> LifecycleOwner {

    override operator fun invoke(): LifecycleOwner {
        val cellHost = this.host
        // Throws IllegalStateException for any other owner type.
        check(cellHost.getLifecycleOwner() is Assem)
        return cellHost.getLifecycleOwner() as Assem
    }

}

/*
 * Returns the cell host's lifecycle owner, which must be an Assem.
 */
package com.selralin.seller.business.chatting.conversation_detail.keyboard.pannel.reply

import androidx.lifecycle.LifecycleOwner
import com.bytedance.assem.arch.core.Assem
import cell.CellHost

class AssemLifecycleOwnerProvider(
    private val host: CellHost
) : () -> LifecycleOwner {

    override fun invoke(): LifecycleOwner {
        // check throws IllegalStateException for any other owner before the cast runs.
        check(host.lifecycleOwner is Assem)
        return host.lifecycleOwner as Assem
    }

}

/*
 * Supplies the host cell's lifecycle owner, but check first requires it to be an Assem and throws
 * IllegalStateException when it is not.
 */
package com.selralin.seller.business.chatting.conversation_detail.keyboard.pannel.reply

import androidx.lifecycle.LifecycleOwner
import cell.CellHost
import com.bytedance.assem.arch.core.Assem

class AssemOwnerProvider(private val host: CellHost) : () -> LifecycleOwner {

    override fun invoke(): LifecycleOwner {
        check(host.lifecycleOwner is Assem)
        return host.lifecycleOwner as Assem
    }
}

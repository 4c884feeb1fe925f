/*
 * Supplies the host's lifecycle owner as an Assem. Invoking it throws IllegalStateException when
 * the owner is anything else, including null.
 */
package com.selralin.seller.business.chatting.conversation_detail.keyboard.inputbox

import androidx.lifecycle.LifecycleOwner
import com.bytedance.assem.arch.core.Assem
import cell.CellHost

class AssemLifecycleOwnerProvider(private val host: CellHost) : () -> LifecycleOwner {
    override fun invoke(): LifecycleOwner {
        check(host.getLifecycleOwner() is Assem)
        val lifecycleOwner = host.getLifecycleOwner()
        return lifecycleOwner as Assem
    }
}

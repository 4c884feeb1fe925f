/*
 * Returns the host's owner as a LifecycleOwner on each call, with check throwing
 * IllegalStateException unless that owner is an Assem.
 */
package com.selralin.seller.business.chatting.setting.reply

import androidx.lifecycle.LifecycleOwner
import cell.CellHost
import com.bytedance.assem.arch.core.Assem

class AssemOwnerProvider(private val host: CellHost) : Function0<LifecycleOwner> {
    
    override fun invoke(): LifecycleOwner {
        check(host.getOwner() is Assem)
        return host.getOwner() as Assem
    }

}

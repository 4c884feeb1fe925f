/*
 * Gives out the host's lifecycle owner, but only when that owner is an Assem.
 */
package com.selralin.seller.business.chatting.search_net.cell

import androidx.lifecycle.LifecycleOwner
import cell.CellHost
import com.bytedance.assem.arch.core.Assem

class AssemOwnerProvider(private val host: CellHost) : Function0<LifecycleOwner> {

    override fun invoke(): LifecycleOwner {
        // check throws IllegalStateException for any other owner type, so the cast below is
        // reached only for an Assem.
        check(host.lifecycleOwner() is Assem)
        return host.lifecycleOwner() as Assem
    }
}

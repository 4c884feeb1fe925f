/*
 * Hands back the cell host's owner as a LifecycleOwner each time it is invoked, and requires that
 * owner to be an Assem.
 */
package com.selralin.seller.business.entry.video

import androidx.lifecycle.LifecycleOwner
import cell.CellHost
import com.bytedance.assem.arch.core.Assem

class AssemOwnerProvider(private val host: CellHost) : () -> LifecycleOwner {
    override fun invoke(): LifecycleOwner {
        check(host.owner is Assem)
        return host.owner as Assem
    }
}

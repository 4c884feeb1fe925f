/*
 * Returns the cell host's owner as a LifecycleOwner on each call; check throws
 * IllegalStateException unless the owner is an Assem.
 */
package com.selralin.seller.business.user.impl.business.welcome.select

import androidx.lifecycle.LifecycleOwner
import com.bytedance.assem.arch.core.Assem
import cell.CellHost

class AssemOwnerProvider(private val host: CellHost) : Function0<LifecycleOwner> {
    override fun invoke(): LifecycleOwner {
        check(host.owner is Assem)
        val owner = host.owner
        return owner as Assem
    }
}

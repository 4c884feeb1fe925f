/*
 * Returns the host's owner as a LifecycleOwner, but only when that owner is an Assem.
 */
package com.selralin.seller.business.entry

import androidx.lifecycle.LifecycleOwner
import com.bytedance.assem.arch.core.Assem
import cell.CellHost

class CellAssemOwner(private val host: CellHost) : () -> LifecycleOwner {
    override fun invoke(): LifecycleOwner {
        // check throws IllegalStateException for a non-Assem owner, before the cast runs.
        check(host.owner() is Assem)
        return host.owner() as Assem
    }
}

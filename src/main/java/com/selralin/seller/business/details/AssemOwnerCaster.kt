/*
 * Hands out the host's lifecycle owner, which must be an Assem.
 */
package com.selralin.seller.business.details

import androidx.lifecycle.LifecycleOwner
import cell.CellHost
import com.bytedance.assem.arch.core.Assem

class AssemOwnerCaster(private val host: CellHost) : () -> LifecycleOwner {
    override fun invoke(): LifecycleOwner {
        // Throws IllegalStateException for any other owner type, before the cast runs.
        check(host.lifecycleOwner is Assem)
        return host.lifecycleOwner as Assem
    }
}

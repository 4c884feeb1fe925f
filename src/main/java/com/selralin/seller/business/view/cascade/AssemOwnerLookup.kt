/*
 * Supplies the host's lifecycle owner on each call, and requires that owner to be an Assem.
 */
package com.selralin.seller.business.view.cascade

import androidx.lifecycle.LifecycleOwner
import cell.CellHost
import com.bytedance.assem.arch.core.Assem

class AssemOwnerLookup(private val host: CellHost) : () -> LifecycleOwner {
    override fun invoke(): LifecycleOwner {
        // check throws IllegalStateException when the host's owner is not an Assem.
        check(host.getLifecycleOwner() is Assem)
        val owner = host.getLifecycleOwner()
        return owner as Assem
    }
}

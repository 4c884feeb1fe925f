/*
 * Supplies the host's owner as its lifecycle owner, and invoke throws IllegalStateException if
 * that owner is not an Assem.
 */
package com.selralin.seller.business.setting.language.cells

import androidx.lifecycle.LifecycleOwner
import cell.CellHost
import com.bytedance.assem.arch.core.Assem

class AssemLifecycleOwnerProvider(private val host: CellHost) : () -> LifecycleOwner {
    override fun invoke(): LifecycleOwner {
        check(host.owner is Assem)
        return host.owner as Assem
    }
}

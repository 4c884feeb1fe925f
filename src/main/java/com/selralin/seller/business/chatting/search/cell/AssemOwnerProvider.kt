/*
 * Supplies the cell host's Assem as a LifecycleOwner, and check throws IllegalStateException when
 * the host is anything else.
 */
package com.selralin.seller.business.chatting.search.cell

import androidx.lifecycle.LifecycleOwner
import com.bytedance.assem.arch.core.Assem
import cell.CellHost

class AssemOwnerProvider(
    private val cellHost: CellHost,
) : Function0<LifecycleOwner> {
    override fun invoke(): LifecycleOwner {
        check(cellHost.host is Assem)
        return cellHost.host as Assem
    }
}

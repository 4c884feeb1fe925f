/*
 * Returns the default ViewModelProvider.Factory of the cell host's Assem, and check throws
 * IllegalStateException before the cast if the host is not an Assem.
 */
package com.selralin.seller.business.chatting.search.cell

import androidx.lifecycle.ViewModelProvider
import com.bytedance.assem.arch.core.Assem
import cell.CellHost

class ViewModelFactoryProvider(
    private val cellHost: CellHost,
) : Function0<ViewModelProvider.Factory> {
    override fun invoke(): ViewModelProvider.Factory {
        check(cellHost.host is Assem)

        return (cellHost.host as Assem).defaultViewModelProviderFactory
    }
}

/*
 * Returns the ViewModelStore owned by the cell host's Assem, and check throws
 * IllegalStateException when the host is not an Assem.
 */
package com.selralin.seller.business.chatting.search.cell

import androidx.lifecycle.ViewModelStore
import com.bytedance.assem.arch.core.Assem
import cell.CellHost

class ViewModelStoreProvider(
    private val cellHost: CellHost,
) : Function0<ViewModelStore> {

    override fun invoke(): ViewModelStore {
        check(cellHost.host is Assem)

        return (cellHost.host as Assem).viewModelStore
    }

}

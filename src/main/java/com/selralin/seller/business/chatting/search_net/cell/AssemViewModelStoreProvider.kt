/*
 * Returns the view model store of the host's lifecycle owner, after check has confirmed that the
 * owner is an Assem; any other owner throws IllegalStateException.
 */
package com.selralin.seller.business.chatting.search_net.cell

import androidx.lifecycle.ViewModelStore
import cell.CellHost
import com.bytedance.assem.arch.core.Assem

class AssemViewModelStoreProvider(private val host: CellHost) : Function0<ViewModelStore> {

    override fun invoke(): ViewModelStore {
        check(host.lifecycleOwner() is Assem)
        return (host.lifecycleOwner() as Assem).viewModelStore
    }
}

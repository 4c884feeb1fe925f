/*
 * Returns the view-model store of the host's lifecycle owner, which must be an Assem.
 */
package com.selralin.seller.business.details

import cell.CellHost
import com.bytedance.assem.arch.core.Assem

class AssemViewModelStoreGetter(private val host: CellHost) : () -> androidx.lifecycle.ViewModelStore {
    override fun invoke(): androidx.lifecycle.ViewModelStore {
        // Throws IllegalStateException for owners that are not Assem.
        check(host.lifecycleOwner is Assem)
        return (host.lifecycleOwner as Assem).viewModelStore
    }
}

/*
 * Returns the ViewModelStore of the host's owner, which must be an Assem.
 */
package com.selralin.seller.business.entry

import androidx.lifecycle.ViewModelStore
import com.bytedance.assem.arch.core.Assem
import cell.CellHost

class CellAssemViewModelStore(private val host: CellHost) : () -> ViewModelStore {
    override fun invoke(): ViewModelStore {
        // check throws IllegalStateException for a non-Assem owner, so the cast below never fails.
        check(host.owner() is Assem)
        return (host.owner() as Assem).viewModelStore
    }
}

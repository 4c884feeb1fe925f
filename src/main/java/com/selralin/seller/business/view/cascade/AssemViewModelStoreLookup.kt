/*
 * Supplies the ViewModelStore of the host's lifecycle owner, which must be an Assem.
 */
package com.selralin.seller.business.view.cascade

import androidx.lifecycle.ViewModelStore
import cell.CellHost
import com.bytedance.assem.arch.core.Assem

class AssemViewModelStoreLookup(private val host: CellHost) : () -> ViewModelStore {
    override fun invoke(): ViewModelStore {
        // check throws IllegalStateException when the owner is not an Assem, before any cast is
        // tried.
        check(host.getLifecycleOwner() is Assem)
        val owner = host.getLifecycleOwner()
        return (owner as Assem).viewModelStore
    }
}

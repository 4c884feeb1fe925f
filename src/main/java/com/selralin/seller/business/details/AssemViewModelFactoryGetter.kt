/*
 * Returns the default view-model factory of the host's Assem owner, and reads it fresh on every
 * call.
 */
package com.selralin.seller.business.details

import cell.CellHost
import com.bytedance.assem.arch.core.Assem

class AssemViewModelFactoryGetter(private val host: CellHost) : () -> androidx.lifecycle.ViewModelProvider.Factory {
    override fun invoke(): androidx.lifecycle.ViewModelProvider.Factory {
        // Any owner that is not an Assem throws IllegalStateException before the cast.
        check(host.lifecycleOwner is Assem)
        return (host.lifecycleOwner as Assem).defaultViewModelProviderFactory
    }
}

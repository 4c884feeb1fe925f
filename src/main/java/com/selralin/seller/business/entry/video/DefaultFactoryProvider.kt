/*
 * Returns the default ViewModelProvider.Factory of the host's owner, and check throws
 * IllegalStateException unless that owner is an Assem.
 */
package com.selralin.seller.business.entry.video

import androidx.lifecycle.ViewModelProvider
import cell.CellHost
import com.bytedance.assem.arch.core.Assem

class DefaultFactoryProvider(private val host: CellHost) : () -> ViewModelProvider.Factory {
    override fun invoke(): ViewModelProvider.Factory {
        check(host.owner is Assem)
        return (host.owner as Assem).defaultViewModelProviderFactory
    }
}

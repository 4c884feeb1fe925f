/*
 * Supplies the default view-model factory of the host's owner, which must be an Assem, or check
 * throws IllegalStateException before the cast.
 */
package com.selralin.seller.business.setting.language.cells

import androidx.lifecycle.ViewModelProvider
import cell.CellHost
import com.bytedance.assem.arch.core.Assem

class AssemViewModelFactoryProvider(private val host: CellHost) : () -> ViewModelProvider.Factory {
    override fun invoke(): ViewModelProvider.Factory {
        check(host.owner is Assem)
        return (host.owner as Assem).defaultViewModelProviderFactory
    }
}

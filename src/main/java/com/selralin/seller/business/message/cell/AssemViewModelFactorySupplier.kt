/*
 * Returns the default ViewModelProvider.Factory of the host's lifecycle owner, read at each call,
 * and throws IllegalStateException through the check when that owner is not an Assem.
 */
package com.selralin.seller.business.message.cell

import androidx.lifecycle.ViewModelProvider
import cell.CellHost
import com.bytedance.assem.arch.core.Assem
import kotlin.jvm.functions.Function0

class AssemViewModelFactorySupplier(private val host: CellHost) : Function0<ViewModelProvider.Factory> {
    public override operator fun invoke(): ViewModelProvider.Factory {
        check(host.lifecycleOwner() is Assem)
        return (host.lifecycleOwner() as Assem).defaultViewModelProviderFactory
    }
}

/*
 * Supplies the default ViewModel factory of the host's owner each time it is invoked, and requires
 * that owner to be an Assem.
 */
package com.selralin.seller.business.message.cell

import androidx.lifecycle.ViewModelProvider
import cell.CellHost
import com.bytedance.assem.arch.core.Assem
import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.Lambda

class AssemFactoryProvider(private val host: CellHost) : Lambda<ViewModelProvider.Factory>(0),
    Function0<ViewModelProvider.Factory> {
    override fun invoke(): ViewModelProvider.Factory {
        // Throws IllegalStateException when the owner is not an Assem, so the cast below cannot
        // fail.
        check(host.getOwner() is Assem)
        return (host.getOwner() as Assem).defaultViewModelProviderFactory
    }
}

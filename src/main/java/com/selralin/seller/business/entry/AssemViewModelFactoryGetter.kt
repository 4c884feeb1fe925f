/*
 * Returns the default ViewModelProvider.Factory of the host's Assem lifecycle owner, reading it
 * again on every call.
 */
package com.selralin.seller.business.entry

import androidx.lifecycle.ViewModelProvider
import com.bytedance.assem.arch.core.Assem
import kotlin.jvm.functions.Function0
import cell.CellHost

class AssemViewModelFactoryGetter(private val host: CellHost) :
    Function0<ViewModelProvider.Factory> {
    override fun invoke(): ViewModelProvider.Factory {
        // Owners that are not an Assem throw IllegalStateException before the cast is reached.
        check(host.lifecycleOwner is Assem)
        return (host.lifecycleOwner as Assem).defaultViewModelProviderFactory
    }
}

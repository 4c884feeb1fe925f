/*
 * Reads the default ViewModelProvider.Factory from the host's lifecycle owner on each call, and
 * requires that owner to be an Assem.
 */
package com.selralin.seller.business.benchmark.account.entry

import androidx.lifecycle.ViewModelProvider
import com.bytedance.assem.arch.core.Assem
import kotlin.jvm.functions.Function0
import cell.CellHost

class AssemViewModelFactoryProvider(
    private val host: CellHost,
) : Function0<ViewModelProvider.Factory> {

    override fun invoke(): ViewModelProvider.Factory {
        // A non-Assem owner throws IllegalStateException here, before the cast below is reached.
        check(host.getLifecycleOwner() is Assem)
        return (host.getLifecycleOwner() as Assem).defaultViewModelProviderFactory
    }
}

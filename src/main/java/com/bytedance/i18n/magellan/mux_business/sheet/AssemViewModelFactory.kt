/*
 * Gives the default view model factory of the cell host's owner, which must be an Assem; otherwise
 * check throws IllegalStateException before the cast.
 */
package com.bytedance.i18n.magellan.mux_business.sheet

import androidx.lifecycle.ViewModelProvider
import com.bytedance.assem.arch.core.Assem
import kotlin.jvm.functions.Function0
import cell.CellHost

private class AssemViewModelFactory(
    private val host: CellHost
) : Function0<ViewModelProvider.Factory> {
    override fun invoke(): ViewModelProvider.Factory {
        check(host.lifecycleOwner is Assem)
        return (host.lifecycleOwner as Assem).defaultViewModelProviderFactory
    }
}

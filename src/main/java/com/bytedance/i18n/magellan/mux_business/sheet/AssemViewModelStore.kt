/*
 * Gives the view model store of the cell host's owner, read afresh on each call; check rejects any
 * owner that is not an Assem with IllegalStateException.
 */
package com.bytedance.i18n.magellan.mux_business.sheet

import androidx.lifecycle.ViewModelStore
import com.bytedance.assem.arch.core.Assem
import kotlin.jvm.functions.Function0
import cell.CellHost

private class AssemViewModelStore(
    private val host: CellHost
) : Function0<ViewModelStore> {
    override fun invoke(): ViewModelStore {
        check(host.lifecycleOwner is Assem)
        return (host.lifecycleOwner as Assem).viewModelStore
    }
}

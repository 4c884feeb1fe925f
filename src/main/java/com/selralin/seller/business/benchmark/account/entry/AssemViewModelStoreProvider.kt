/*
 * Returns the ViewModelStore of the host's lifecycle owner, reading it again on every call.
 */
package com.selralin.seller.business.benchmark.account.entry

import androidx.lifecycle.ViewModelStore
import com.bytedance.assem.arch.core.Assem
import kotlin.jvm.functions.Function0
import cell.CellHost

class AssemViewModelStoreProvider(private val host: CellHost) : Function0<ViewModelStore> {
    override fun invoke() : ViewModelStore {
        // A non-Assem owner throws IllegalStateException here rather than a ClassCastException on
        // the cast.
        check(host.getLifecycleOwner() is Assem)
        return (host.getLifecycleOwner() as Assem).viewModelStore
    }
}

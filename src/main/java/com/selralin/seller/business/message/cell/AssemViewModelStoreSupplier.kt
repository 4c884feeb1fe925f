/*
 * Gives the ViewModelStore of the host's lifecycle owner, read when invoked, and throws
 * IllegalStateException through the check unless that owner is an Assem.
 */
package com.selralin.seller.business.message.cell

import androidx.lifecycle.ViewModelStore
import cell.CellHost
import com.bytedance.assem.arch.core.Assem
import kotlin.jvm.functions.Function0

class AssemViewModelStoreSupplier(private val host: CellHost) : Function0<ViewModelStore> {
    public override operator fun invoke(): ViewModelStore {
        check(host.lifecycleOwner() is Assem)
        return (host.lifecycleOwner() as Assem).viewModelStore
    }
}

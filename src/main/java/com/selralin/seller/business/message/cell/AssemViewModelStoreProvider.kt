/*
 * Returns the ViewModelStore of the host's owner, which must be an Assem, and reads it again each
 * time it is invoked.
 */
package com.selralin.seller.business.message.cell

import androidx.lifecycle.ViewModelStore
import cell.CellHost
import com.bytedance.assem.arch.core.Assem
import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.Lambda

class AssemViewModelStoreProvider(private val host: CellHost) : Lambda<ViewModelStore>(0),
    Function0<ViewModelStore> {
    override fun invoke(): ViewModelStore {
        // getOwner is called twice, once for the check and once for the cast, and both calls must
        // return an Assem.
        check(host.getOwner() is Assem)
        return (host.getOwner() as Assem).viewModelStore
    }
}

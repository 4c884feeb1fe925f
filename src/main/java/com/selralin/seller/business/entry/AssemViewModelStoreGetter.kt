/*
 * Returns the ViewModelStore of the host's Assem lifecycle owner, reading it again on every call.
 */
package com.selralin.seller.business.entry

import androidx.lifecycle.ViewModelStore
import com.bytedance.assem.arch.core.Assem
import kotlin.jvm.functions.Function0
import cell.CellHost

class AssemViewModelStoreGetter(private val host: CellHost) :
    Function0<ViewModelStore> {
    override fun invoke(): ViewModelStore {
        // Owners that are not an Assem are rejected with IllegalStateException.
        check(host.lifecycleOwner is Assem)
        return (host.lifecycleOwner as Assem).viewModelStore
    }
}

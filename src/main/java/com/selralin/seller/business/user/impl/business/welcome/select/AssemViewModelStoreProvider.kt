/*
 * Returns the ViewModelStore held by the host's owner; the check throws IllegalStateException when
 * that owner is not an Assem.
 */
package com.selralin.seller.business.user.impl.business.welcome.select

import androidx.lifecycle.ViewModelStore
import com.bytedance.assem.arch.core.Assem
import cell.CellHost

class AssemViewModelStoreProvider(private val host: CellHost) :
    Function0<ViewModelStore> {
    override fun invoke(): ViewModelStore {
        check(host.owner is Assem)
        val owner = host.owner
        return (owner as Assem).viewModelStore
    }
}

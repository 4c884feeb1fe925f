/*
 * Supplies the view-model store of the host's owner, and invoke throws IllegalStateException from
 * check when that owner is not an Assem.
 */
package com.selralin.seller.business.setting.language.cells

import androidx.lifecycle.ViewModelStore
import cell.CellHost
import com.bytedance.assem.arch.core.Assem

class AssemViewModelStoreProvider(private val host: CellHost) : () -> ViewModelStore {
    override fun invoke(): ViewModelStore {
        check(host.owner is Assem)
        return (host.owner as Assem).viewModelStore
    }
}

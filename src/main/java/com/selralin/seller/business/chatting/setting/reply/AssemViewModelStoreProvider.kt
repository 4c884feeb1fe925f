/*
 * Returns the ViewModelStore of the host's owner on each call, and check throws
 * IllegalStateException first if that owner is not an Assem.
 */
package com.selralin.seller.business.chatting.setting.reply

import androidx.lifecycle.ViewModelStore
import cell.CellHost
import com.bytedance.assem.arch.core.Assem

class AssemViewModelStoreProvider(private val host: CellHost) :
    Function0<ViewModelStore> {
    override fun invoke(): ViewModelStore {
        check(host.getOwner() is Assem)
        return (host.getOwner() as Assem).viewModelStore
    }
}

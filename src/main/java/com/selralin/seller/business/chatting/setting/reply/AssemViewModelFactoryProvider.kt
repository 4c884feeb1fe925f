/*
 * Returns the default ViewModel factory of the host's owner on each call, and check throws
 * IllegalStateException first when that owner is not an Assem.
 */
package com.selralin.seller.business.chatting.setting.reply

import androidx.lifecycle.ViewModelProvider
import cell.CellHost
import com.bytedance.assem.arch.core.Assem

class AssemViewModelFactoryProvider(private val host: CellHost) :
    Function0<ViewModelProvider.Factory> {
        
    override fun invoke(): ViewModelProvider.Factory {
        check(host.getOwner() is Assem)
        return (host.getOwner() as Assem).defaultViewModelProviderFactory
    }

}

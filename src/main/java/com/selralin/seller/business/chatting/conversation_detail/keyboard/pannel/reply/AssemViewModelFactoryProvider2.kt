/*
 * Returns the default ViewModelProvider.Factory of the host cell's lifecycle owner; check requires
 * that owner to be an Assem and throws IllegalStateException otherwise.
 */
package com.selralin.seller.business.chatting.conversation_detail.keyboard.pannel.reply

import androidx.lifecycle.ViewModelProvider
import cell.CellHost
import com.bytedance.assem.arch.core.Assem

class AssemViewModelFactoryProvider2(private val host: CellHost) : () -> ViewModelProvider.Factory {

    override fun invoke(): ViewModelProvider.Factory {
        check(host.lifecycleOwner is Assem)
        return (host.lifecycleOwner as Assem).defaultViewModelProviderFactory
    }
}

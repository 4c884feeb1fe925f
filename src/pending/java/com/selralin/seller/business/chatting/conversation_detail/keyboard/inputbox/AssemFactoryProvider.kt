/*
 * Returns the default ViewModelProvider.Factory of the host's lifecycle owner, which must be an
 * Assem. Otherwise check throws IllegalStateException before the cast is reached.
 */
package com.selralin.seller.business.chatting.conversation_detail.keyboard.inputbox

import androidx.lifecycle.ViewModelProvider
import com.bytedance.assem.arch.core.Assem
import cell.CellHost

class AssemFactoryProvider(private val host: CellHost) : () -> ViewModelProvider.Factory {
    override fun invoke(): ViewModelProvider.Factory {
        check(host.getLifecycleOwner() is Assem)
        val lifecycleOwner = host.getLifecycleOwner()
        return (lifecycleOwner as Assem).getDefaultViewModelProviderFactory()

}}

package com.selralin.seller.business.chatting.conversation_detail.v1.keyboard.inputbox

import androidx.lifecycle.ViewModelProvider
import com.bytedance.assem.arch.core.Assem

/**
 * Calls assem.defaultViewModelProviderFactory on every invoke; the factory is not cached here.
 */
class AssemFactoryHolder(private val assem: Assem) : Function0<ViewModelProvider.Factory> {
    fun getFactory(): ViewModelProvider.Factory {
        return assem.defaultViewModelProviderFactory
    }

    override fun invoke(): ViewModelProvider.Factory {
        return getFactory()
    }

}

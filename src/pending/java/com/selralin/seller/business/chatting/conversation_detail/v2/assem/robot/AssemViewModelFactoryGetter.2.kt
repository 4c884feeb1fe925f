package com.selralin.seller.business.chatting.conversation_detail.v2.assem.robot

import androidx.lifecycle.ViewModelProvider
import com.bytedance.assem.arch.core.Assem

/**
 * Gives the assem's own factory, read on every call.
 */
class AssemViewModelFactoryGetter(private val assem: Assem) : () -> ViewModelProvider.Factory {

    override fun invoke(): ViewModelProvider.Factory {
        return assem.viewModelFactory()
    }
}

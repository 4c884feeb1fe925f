/*
 * Returns the ViewModelProvider.Factory that the Assem itself reports, as a function value, with
 * no lookup through an activity or fragment.
 */
package com.selralin.seller.business.chatting.conversation_detail.v1.assem.robot

import androidx.lifecycle.ViewModelProvider
import com.bytedance.assem.arch.core.Assem

class AssemFactoryProvider(internal val assem: Assem) : () -> ViewModelProvider.Factory {

    fun getAssemFactory(): ViewModelProvider.Factory {
        return assem.getViewModelFactory()
    }

    override fun invoke(): ViewModelProvider.Factory = getAssemFactory()
}

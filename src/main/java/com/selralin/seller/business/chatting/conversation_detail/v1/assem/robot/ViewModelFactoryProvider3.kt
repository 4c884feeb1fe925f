/*
 * Returns the Assem's defaultViewModelProviderFactory, read when invoke runs rather than at
 * construction, so it reflects the Assem's value at that moment.
 */
package com.selralin.seller.business.chatting.conversation_detail.v1.assem.robot

import androidx.lifecycle.ViewModelProvider
import com.bytedance.assem.arch.core.Assem

class ViewModelFactoryProvider3(private val assem: Assem) : Function0<ViewModelProvider.Factory> {
    override fun invoke(): ViewModelProvider.Factory {
        return assem.defaultViewModelProviderFactory
    }
}

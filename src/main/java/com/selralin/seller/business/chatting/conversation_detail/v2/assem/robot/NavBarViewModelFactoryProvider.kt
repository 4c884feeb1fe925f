/*
 * Supplies the Assem's default ViewModelProvider.Factory, reading it from the assem on each call.
 */
package com.selralin.seller.business.chatting.conversation_detail.v2.assem.robot

import androidx.lifecycle.ViewModelProvider
import com.bytedance.assem.arch.core.Assem

class NavBarViewModelFactoryProvider(private val assem: Assem) : Function0<ViewModelProvider.Factory> {
    override fun invoke(): ViewModelProvider.Factory {
        return assem.defaultViewModelProviderFactory
    }
}

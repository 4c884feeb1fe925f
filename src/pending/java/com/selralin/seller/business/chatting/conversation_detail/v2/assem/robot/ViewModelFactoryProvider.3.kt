/*
 * Returns whatever view model factory the assem exposes, reading the property again on every call.
 */
package com.selralin.seller.business.chatting.conversation_detail.v2.assem.robot

import androidx.lifecycle.ViewModelProvider
import com.bytedance.assem.arch.core.Assem

class ViewModelFactoryProvider(private val assem: Assem) : () -> ViewModelProvider.Factory {
    override operator fun invoke() = assem.viewModelFactory
}

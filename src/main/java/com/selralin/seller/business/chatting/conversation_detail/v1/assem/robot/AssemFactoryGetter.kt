/*
 * Hands out the Assem's default ViewModelProvider.Factory, read from the Assem on every call
 * instead of cached.
 */
package com.selralin.seller.business.chatting.conversation_detail.v1.assem.robot

import androidx.lifecycle.ViewModelProvider
import com.bytedance.assem.arch.core.Assem

class AssemFactoryGetter(private val assem: Assem):() -> ViewModelProvider.Factory{
    override fun invoke(): ViewModelProvider.Factory = assem.defaultViewModelProviderFactory
}

/*
 * Gives the wrapped owner's defaultViewModelProviderFactory, reading the property on each invoke
 * instead of capturing it when this provider is built.
 */
package com.selralin.seller.business.chatting.conversation_detail.assem.robot

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelProvider

class HostViewModelFactoryProvider(private val factory: HasDefaultViewModelProviderFactory) :
    () -> ViewModelProvider.Factory {
    override fun invoke(): ViewModelProvider.Factory {
        return factory.defaultViewModelProviderFactory
    }
}

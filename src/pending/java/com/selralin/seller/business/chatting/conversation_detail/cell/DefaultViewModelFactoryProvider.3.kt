/*
 * Waits until invoke to read the owner's default view model provider factory, so each call gets
 * the value the property holds at that moment.
 */
package com.selralin.seller.business.chatting.conversation_detail.cell

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelProvider

class DefaultViewModelFactoryProvider(private val owner: HasDefaultViewModelProviderFactory) :
    () -> ViewModelProvider.Factory {
    override fun invoke() = owner.defaultViewModelProviderFactory
}

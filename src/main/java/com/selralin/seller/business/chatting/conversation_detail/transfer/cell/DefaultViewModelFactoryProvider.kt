/*
 * Adapts any HasDefaultViewModelProviderFactory into a supplier of its default
 * ViewModelProvider.Factory.
 */
package com.selralin.seller.business.chatting.conversation_detail.transfer.cell

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelProvider

internal class DefaultViewModelFactoryProvider(
    private val factory: HasDefaultViewModelProviderFactory,
) : () -> ViewModelProvider.Factory {
    override fun invoke(): ViewModelProvider.Factory {
        // The property is read on each call and not cached, so a changed factory is picked up.
        return factory.defaultViewModelProviderFactory
    }
}

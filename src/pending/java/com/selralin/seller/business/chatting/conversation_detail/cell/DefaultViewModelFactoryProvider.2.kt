/*
 * Forwards to the default ViewModelProvider.Factory of the owner it wraps, reading that property
 * again on each call instead of caching it.
 */
package com.selralin.seller.business.chatting.conversation_detail.cell

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelProvider

class DefaultViewModelFactoryProvider(val factory: HasDefaultViewModelProviderFactory) : () -> ViewModelProvider.Factory {
    override fun invoke(): ViewModelProvider.Factory {
        return factory.defaultViewModelProviderFactory
    }
}

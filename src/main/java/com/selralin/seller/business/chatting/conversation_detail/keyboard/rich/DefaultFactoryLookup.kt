/*
 * Returns the default view model factory of the wrapped owner, reading it again on each call
 * rather than caching it.
 */
package com.selralin.seller.business.chatting.conversation_detail.keyboard.rich

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelProvider

internal class DefaultFactoryLookup(
    private val factory: HasDefaultViewModelProviderFactory,
) : () -> ViewModelProvider.Factory {
    override fun invoke(): ViewModelProvider.Factory {
        return factory.defaultViewModelProviderFactory
    }
}

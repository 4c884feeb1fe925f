/*
 * Supplies the default ViewModel factory of any HasDefaultViewModelProviderFactory owner, reading
 * it again on every call rather than caching it.
 */
package com.selralin.seller.business.chatting.conversation_detail.customer

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelProvider

class DefaultFactoryProvider(
    private val factoryOwner: HasDefaultViewModelProviderFactory
) : () -> ViewModelProvider.Factory {

    override fun invoke(): ViewModelProvider.Factory {
        return factoryOwner.defaultViewModelProviderFactory
    }
}

/*
 * Returns the default ViewModelProvider.Factory of any HasDefaultViewModelProviderFactory owner,
 * such as an AndroidX activity or fragment, read again on every invocation.
 */
package com.selralin.seller.business.chatting.conversation_detail.transfer

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelProvider

class OwnerFactoryProvider(private val owner: HasDefaultViewModelProviderFactory) : Function0<ViewModelProvider.Factory> {
    override fun invoke(): ViewModelProvider.Factory = owner.defaultViewModelProviderFactory
}

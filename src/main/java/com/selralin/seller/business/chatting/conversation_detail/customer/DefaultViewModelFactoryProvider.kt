/*
 * Returns the wrapped owner's default ViewModel factory on each call, so the property is read when
 * the function runs rather than when it is constructed.
 */
package com.selralin.seller.business.chatting.conversation_detail.customer

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelProvider

class DefaultViewModelFactoryProvider(private val factory: HasDefaultViewModelProviderFactory):
    Function0<ViewModelProvider.Factory> {
    override fun invoke(): ViewModelProvider.Factory {
       return factory.defaultViewModelProviderFactory
    }
}

/*
 * Defers reading the default ViewModelProvider.Factory from the given owner until invoked, and
 * reads the property again on each call.
 */
package com.selralin.seller.business.chatting.conversation_detail.keyboard.pannel.reply

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelProvider

class DefaultViewModelFactoryProvider(
    private val factory: HasDefaultViewModelProviderFactory
) : () -> ViewModelProvider.Factory {

    override fun invoke(): ViewModelProvider.Factory {
        return factory.defaultViewModelProviderFactory
    }

}

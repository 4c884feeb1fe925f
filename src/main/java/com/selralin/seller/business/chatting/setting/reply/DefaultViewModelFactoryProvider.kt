/*
 * Adapts any HasDefaultViewModelProviderFactory into a no-argument function that reads the default
 * factory each time it is called rather than once at construction.
 */
package com.selralin.seller.business.chatting.setting.reply

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelProvider

class DefaultViewModelFactoryProvider(factory: HasDefaultViewModelProviderFactory) :
    Function0<ViewModelProvider.Factory> {
        
    override fun invoke(): ViewModelProvider.Factory {
        return factory.defaultViewModelProviderFactory
    }
    private val factory: HasDefaultViewModelProviderFactory = factory
}

/*
 * Returns the default factory of any HasDefaultViewModelProviderFactory host, reading it from the
 * host on each invoke rather than caching it at construction.
 */
package com.selralin.seller.business.chatting.conversation_detail.keyboard.pannel.reply

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelProvider

class DefaultViewModelFactoryProvider2(
    private val host: HasDefaultViewModelProviderFactory
) : () -> ViewModelProvider.Factory {

    override fun invoke(): ViewModelProvider.Factory {
        return host.defaultViewModelProviderFactory
    }
}

/*
 * Returns the wrapped owner's default view model factory, read from the owner on each call rather
 * than stored here.
 */
package com.selralin.seller.business.chatting.setting

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelProvider

class ChatSavedReplyViewModelFactory(
    private val factory: HasDefaultViewModelProviderFactory,
) : () -> ViewModelProvider.Factory {
    override fun invoke(): ViewModelProvider.Factory {
        return factory.defaultViewModelProviderFactory
    }
}

/*
 * Returns the held activity's default ViewModelProvider.Factory, reading the property anew at
 * every call instead of keeping a copy.
 */
package com.selralin.seller.business.chatting.conversation_detail.customer

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelProvider

class DefaultViewModelFactorySource(
    private val activity: HasDefaultViewModelProviderFactory
) : () -> ViewModelProvider.Factory {

    override fun invoke(): ViewModelProvider.Factory {
        return activity.defaultViewModelProviderFactory
    }
}

/*
 * Reads the default ViewModelProvider.Factory from the held owner on each call rather than caching
 * it, so the result reflects the owner when invoked.
 */
package com.selralin.seller.business.chatting.conversation_detail.customer

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelProvider

class DefaultViewModelFactoryLookup(
    private val activityCast: HasDefaultViewModelProviderFactory
) : () -> ViewModelProvider.Factory {

    override fun invoke(): ViewModelProvider.Factory {
        return activityCast.defaultViewModelProviderFactory
    }
}

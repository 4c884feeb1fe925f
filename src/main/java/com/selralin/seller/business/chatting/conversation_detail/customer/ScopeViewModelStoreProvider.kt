/*
 * Returns the ViewModelStore recorded in the holder that AssemVMLazyFactory keeps for the given
 * lazy view model.
 */
package com.selralin.seller.business.chatting.conversation_detail.customer

import androidx.lifecycle.ViewModelStore
import assem.owner.AssemVMLazyFactory

class ScopeViewModelStoreProvider(
    private val vmLazy: Lazy<*>
) : () -> ViewModelStore {

    override fun invoke(): ViewModelStore {
        return AssemVMLazyFactory.getHolder(vmLazy).store
    }
}

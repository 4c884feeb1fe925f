/*
 * Returns the ViewModelStore kept by the holder that AssemVMLazyFactory finds for the given lazy
 * view model.
 */
package com.selralin.seller.business.chatting.conversation_detail.keyboard.pannel.reply

import androidx.lifecycle.ViewModelStore
import assem.owner.AssemVMLazyFactory

class AssemViewModelStoreOwnerProvider(
    private val vmLazy: Lazy<*>
) : () -> ViewModelStore {

    override fun invoke(): ViewModelStore {
        return AssemVMLazyFactory.getHolder(vmLazy).store
    }

}

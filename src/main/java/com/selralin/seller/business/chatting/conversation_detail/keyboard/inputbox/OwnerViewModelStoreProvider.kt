/*
 * Returns the ViewModelStore held by the AssemVMLazyFactory holder that matches the given lazy
 * source.
 */
package com.selralin.seller.business.chatting.conversation_detail.keyboard.inputbox

import androidx.lifecycle.ViewModelStore
import assem.owner.AssemVMLazyFactory

class OwnerViewModelStoreProvider(private val source: Lazy<*>) : () -> ViewModelStore {
    override fun invoke(): ViewModelStore {
        return AssemVMLazyFactory.getHolder(source).store
    }
}

/*
 * Returns the ViewModelStore stored in the holder that AssemVMLazyFactory keeps for the given
 * Lazy, looked up on each call.
 */
package com.selralin.seller.business.chatting.conversation_detail.keyboard.inputbox

import androidx.lifecycle.ViewModelStore
import assem.owner.AssemVMLazyFactory

class ScopeViewModelStoreProvider(
    private val source: Lazy<*>,
) : () -> ViewModelStore {
    override fun invoke(): ViewModelStore {
        return AssemVMLazyFactory.getHolder(source).store
    }
}

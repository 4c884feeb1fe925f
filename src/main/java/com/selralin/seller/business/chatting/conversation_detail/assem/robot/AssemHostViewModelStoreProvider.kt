/*
 * Returns the ViewModelStore recorded in the holder that AssemVMLazyFactory keeps for the given
 * Lazy; the result may be null.
 */
package com.selralin.seller.business.chatting.conversation_detail.assem.robot

import androidx.lifecycle.ViewModelStore
import assem.owner.AssemVMLazyFactory

class AssemHostViewModelStoreProvider(private val lazy: Lazy<*>) :
    () -> ViewModelStore? {
    override fun invoke(): ViewModelStore? {
        return AssemVMLazyFactory.getHolder(lazy).store
    }
}

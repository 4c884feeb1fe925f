/*
 * Builds an AssemViewModelScope lazily: each call first asks the injected provider for a
 * LifecycleOwner, then passes that owner to the builder's createParams.
 */
package com.selralin.seller.business.chatting.conversation_detail.keyboard.inputbox

import androidx.lifecycle.LifecycleOwner
import torravan.AssemScope2
import torravan.AssemViewModelScope

class AssemScopeFactory(
    private val factory: AssemScope2.ChatTabFactoryBuilder,
    private val lifecycleOwnerProvider: () -> LifecycleOwner,
) : () -> AssemViewModelScope {
    override fun invoke(): AssemViewModelScope {
        return factory.createParams(
            lifecycleOwnerProvider()
        )
    }
}

package com.selralin.seller.business.chatting.conversation_detail.assem.robot

import androidx.lifecycle.LifecycleOwner
import torravan.AssemViewModelScope
import viewmodel.ViewModelScopes

/**
 * Builds the view model scope for the owner supplied at invocation time.
 */
class AssemViewModelCreator(
    private val factory: ViewModelScopes.ChatTabFactoryBuilder,
    private val ownerProvider: () -> LifecycleOwner?,
) : () -> AssemViewModelScope? {
    /**
     * The owner is fetched on each call, so the scope follows the provider's current owner, which
     * may be null.
     */
    override fun invoke(): AssemViewModelScope? {
        return factory.build(ownerProvider())
    }
}

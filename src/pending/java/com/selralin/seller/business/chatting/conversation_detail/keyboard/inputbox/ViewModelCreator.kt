/*
 * Builds an AssemViewModelScope through the given builder for whatever lifecycle owner
 * ownerProducer returns.
 */
package com.selralin.seller.business.chatting.conversation_detail.keyboard.inputbox

import androidx.lifecycle.LifecycleOwner
import vmscope.AssemScopes
import torravan.AssemViewModelScope

class ViewModelCreator(
    val scopeFactory: AssemScopes.ChatTabFactoryBuilder,
    val ownerProducer: () -> LifecycleOwner
) : () -> AssemViewModelScope {

    /**
     * The owner is produced at call time, not at construction.
     */
    override operator fun invoke(): AssemViewModelScope = this.scopeFactory.create(ownerProducer.invoke())

}

/*
 * Builds an AssemViewModelScope by asking ownerProvider for a LifecycleOwner and passing it to the
 * builder's createParams; the owner is fetched on every invocation, not cached.
 */
package com.selralin.seller.business.chatting.conversation_detail.assem.robot

import androidx.lifecycle.LifecycleOwner
import torravan.AssemScope2
import torravan.AssemViewModelScope

class TitleCellLazyViewModel(
    private val builder: AssemScope2.ChatTabFactoryBuilder,
    private val ownerProvider: Function0<LifecycleOwner>
) : Function0<AssemViewModelScope> {
    override fun invoke(): AssemViewModelScope {
        return this.builder.createParams(this.ownerProvider.invoke())
    }
}

/*
 * Builds an AssemViewModelScope by asking the owner provider for a lifecycle owner at invoke time
 * and handing it to the builder, so the owner is never fixed at construction.
 */
package com.selralin.seller.business.chatting.conversation_detail.customer

import androidx.lifecycle.LifecycleOwner
import bb.AssemScope2.ChatTabFactoryBuilder
import torravan.AssemViewModelScope
import kotlin.jvm.functions.Function0

internal class AssemblerViewModelProvider(
    private val builder: ChatTabFactoryBuilder,
    private val ownerProvider: Function0<LifecycleOwner>
) : Function0<AssemViewModelScope> {
    override fun invoke() = builder.build(ownerProvider())
}

/*
 * Builds an AssemViewModelScope by passing a lifecycle owner to builder.createParams.
 */
package com.selralin.seller.business.chatting.conversation_detail.assem.robot

import androidx.lifecycle.LifecycleOwner
import kotlin.jvm.functions.Function0
import torravan.AssemScope2
import torravan.AssemViewModelScope

class LifecycleVmFactory(
    private val builder: AssemScope2.ChatTabFactoryBuilder,
    private val owner: Function0<LifecycleOwner>
) : Function0<AssemViewModelScope> {
    /**
     * The owner function runs only now, not at construction, so the owner is resolved at the
     * moment the scope is requested.
     */
    override fun invoke(): AssemViewModelScope {
        return builder.createParams(owner.invoke())
    }
}

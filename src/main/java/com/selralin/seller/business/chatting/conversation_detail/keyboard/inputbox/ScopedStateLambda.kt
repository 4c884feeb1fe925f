/*
 * Builds an AssemViewModelScope from the builder, using the owner that ownerProvider yields at the
 * moment invoke runs.
 */
package com.selralin.seller.business.chatting.conversation_detail.keyboard.inputbox

import androidx.lifecycle.LifecycleOwner

import torravan.AssemScope2
import torravan.AssemViewModelScope

import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.Lambda

class ScopedStateLambda(
    private val builder: AssemScope2.ChatTabFactoryBuilder,
    private val ownerProvider: Function0<*>,
) : Lambda<AssemViewModelScope>(0), Function0<AssemViewModelScope> {

    override fun invoke(): AssemViewModelScope {
        // The cast throws if the provider returns null or anything that is not a LifecycleOwner.
        return builder.createParams(ownerProvider.invoke() as LifecycleOwner)
    }


}

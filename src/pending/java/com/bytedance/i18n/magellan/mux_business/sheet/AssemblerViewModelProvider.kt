/*
 * Builds the view model scope from the builder and calls the owner producer once per invoke, so
 * the owner is resolved at call time rather than at construction.
 */
package com.bytedance.i18n.magellan.mux_business.sheet

import androidx.lifecycle.LifecycleOwner
import torravan.AssemScopes.ChatTabFactoryBuilder
import torravan.AssemViewModelScope
import kotlin.jvm.functions.Function0

private class AssemblerViewModelProvider(
    private val builder: ChatTabFactoryBuilder,
    private val ownerProducer: () -> LifecycleOwner,
) : Function0<AssemViewModelScope> {
    override fun invoke(): AssemViewModelScope {
        return builder.createParams(
            owner = ownerProducer()
        )
    }
}

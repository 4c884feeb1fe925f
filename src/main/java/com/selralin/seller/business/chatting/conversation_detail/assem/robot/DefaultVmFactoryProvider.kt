/*
 * Reads defaultViewModelProviderFactory from the wrapped owner when invoked, so the factory is
 * taken at call time rather than captured once at construction.
 */
package com.selralin.seller.business.chatting.conversation_detail.assem.robot

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelProvider
import kotlin.jvm.functions.Function0

class DefaultVmFactoryProvider(
    private val factory: HasDefaultViewModelProviderFactory
) : Function0<ViewModelProvider.Factory> {
    override fun invoke(): ViewModelProvider.Factory {
        return factory.defaultViewModelProviderFactory
    }
}

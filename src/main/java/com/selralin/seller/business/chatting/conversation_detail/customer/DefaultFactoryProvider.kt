/*
 * Returns the default view model provider factory of the wrapped owner, reading the property on
 * each invoke rather than capturing it at construction.
 */
package com.selralin.seller.business.chatting.conversation_detail.customer

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelProvider
import kotlin.jvm.functions.Function0

internal class DefaultFactoryProvider(
    private val factory: HasDefaultViewModelProviderFactory
) : Function0<ViewModelProvider.Factory> {
    override fun invoke() = factory.defaultViewModelProviderFactory
}

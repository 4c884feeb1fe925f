/*
 * Returns whatever default view model provider factory the wrapped owner reports at the moment of
 * each invoke, not one captured earlier.
 */
package com.selralin.seller.business.chatting.conversation_detail.customer

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelProvider
import kotlin.jvm.functions.Function0

internal class FragmentViewModelFactory(
    private val factory: HasDefaultViewModelProviderFactory
) : Function0<ViewModelProvider.Factory> {
    override fun invoke() = factory.defaultViewModelProviderFactory
}

/*
 * Returns the default ViewModelProvider.Factory of the wrapped owner through a bound property
 * reference, reading the getter again on each invocation.
 */
package com.selralin.seller.business.chatting.conversation_list.list

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelProvider

internal class HostViewModelFactory(
    private val factory: HasDefaultViewModelProviderFactory,
) : Function0<ViewModelProvider.Factory> by factory::defaultViewModelProviderFactory {
}

/*
 * Supplies the owner's defaultViewModelProviderFactory when invoked, so the factory is looked up
 * at the point of use rather than at construction.
 */
package com.selralin.seller.business.chatting.conversation_detail.report

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelProvider

internal class HostViewModelFactory(
    private val owner: HasDefaultViewModelProviderFactory,
) : Function0<ViewModelProvider.Factory> {
    override fun invoke(): ViewModelProvider.Factory {
        return owner.defaultViewModelProviderFactory
    }
}

package com.selralin.seller.business.chatting.assign.cell

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelProvider

/**
 * Supplies the default view model factory of the given owner.
 */
class DefaultViewModelFactorySupplier(
    private val fragment: HasDefaultViewModelProviderFactory
) : () -> ViewModelProvider.Factory {
    override fun invoke(): ViewModelProvider.Factory {
        // The factory is read on each call rather than captured, so it reflects the owner's state
        // when a view model is created.
        return fragment.defaultViewModelProviderFactory
    }
}

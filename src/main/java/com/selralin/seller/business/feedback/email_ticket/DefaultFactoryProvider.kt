/*
 * Returns the given owner's default ViewModel factory on each call, reading it at invoke time
 * rather than at construction.
 */
package com.selralin.seller.business.feedback.email_ticket

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelProvider

class DefaultFactoryProvider(
    private val owner: HasDefaultViewModelProviderFactory
) : () -> ViewModelProvider.Factory {
    override fun invoke(): ViewModelProvider.Factory {
        return owner.defaultViewModelProviderFactory
    }
}

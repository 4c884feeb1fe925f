/*
 * Returns the default ViewModelProvider.Factory of the wrapped HasDefaultViewModelProviderFactory
 * each time the function is invoked.
 */
package com.selralin.seller.business.account.impl.business.info_input.email

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelProvider

class ViewModelDefaultFactory(
    private val factory: HasDefaultViewModelProviderFactory
) : () -> ViewModelProvider.Factory {

    override fun invoke(): ViewModelProvider.Factory {
        // Nothing is cached, so each call reflects the factory's current default.
        return factory.defaultViewModelProviderFactory
    }
}

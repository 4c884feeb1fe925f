/*
 * Returns the wrapped owner's default ViewModelProvider.Factory. It reads the factory at each call
 * rather than storing it at construction.
 */
package com.selralin.seller.business.entry

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelProvider

public class SongsTabProviderFactory(private val factory: HasDefaultViewModelProviderFactory) : () -> ViewModelProvider.Factory {
    override fun invoke(): ViewModelProvider.Factory {
        return factory.defaultViewModelProviderFactory
    }
}

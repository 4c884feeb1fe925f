/*
 * Returns the wrapped owner's default ViewModelProvider.Factory. It reads the factory at each call
 * instead of storing it when the object is built.
 */
package com.selralin.seller.business.entry

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelProvider

public class SongsTabDefaultFactory(private val factory: HasDefaultViewModelProviderFactory) : () -> ViewModelProvider.Factory {
    override fun invoke(): ViewModelProvider.Factory {
        return factory.defaultViewModelProviderFactory
    }
}

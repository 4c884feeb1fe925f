/*
 * Returns the wrapped owner's default ViewModelProvider.Factory. The factory is read each time
 * this is invoked, not captured when the object is built.
 */
package com.selralin.seller.business.entry

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelProvider

public class CellDefaultFactory(private val factory: HasDefaultViewModelProviderFactory) : () -> ViewModelProvider.Factory {
    override fun invoke(): ViewModelProvider.Factory {
        return factory.defaultViewModelProviderFactory
    }
}

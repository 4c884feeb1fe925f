/*
 * Supplies the owner's default ViewModel factory lazily, reading it on each call rather than when
 * this object is built.
 */
package com.selralin.seller.business.feedback.list

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelProvider

class ViewModelFactoryProvider(
    private val owner: HasDefaultViewModelProviderFactory,
) : () -> ViewModelProvider.Factory {
    override fun invoke(): ViewModelProvider.Factory {
        return owner.defaultViewModelProviderFactory
    }
}

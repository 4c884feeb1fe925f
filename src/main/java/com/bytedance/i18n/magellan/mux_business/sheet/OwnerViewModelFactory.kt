/*
 * Returns the owner's current default ViewModel factory whenever invoked, behaving the same as
 * DefaultViewModelFactory for any given owner.
 */
package com.bytedance.i18n.magellan.mux_business.sheet

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelProvider

class OwnerViewModelFactory(
    private val owner: HasDefaultViewModelProviderFactory
) : () -> ViewModelProvider.Factory {
    override fun invoke(): ViewModelProvider.Factory {
        return owner.defaultViewModelProviderFactory
    }
}

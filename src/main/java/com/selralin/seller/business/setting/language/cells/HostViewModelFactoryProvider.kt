/*
 * Supplies the default view-model factory of the object passed in at construction, reading that
 * property again on each invoke.
 */
package com.selralin.seller.business.setting.language.cells

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelProvider

class HostViewModelFactoryProvider(private val factory: HasDefaultViewModelProviderFactory) :
    () -> ViewModelProvider.Factory {
    override fun invoke(): ViewModelProvider.Factory = factory.defaultViewModelProviderFactory
}

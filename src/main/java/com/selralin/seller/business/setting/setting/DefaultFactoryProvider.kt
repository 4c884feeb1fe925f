/*
 * Supplies a ViewModel factory lazily: each call reads the wrapped owner's default factory at that
 * moment, not at construction.
 */
package com.selralin.seller.business.setting.setting

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelProvider

class DefaultFactoryProvider(private final val factory: HasDefaultViewModelProviderFactory) :
        Function0<ViewModelProvider.Factory> {
    public override fun invoke(): ViewModelProvider.Factory {
        return this.factory.defaultViewModelProviderFactory
    }
}

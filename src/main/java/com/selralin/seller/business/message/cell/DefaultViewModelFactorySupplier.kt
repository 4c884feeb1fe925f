/*
 * Defers reading defaultViewModelProviderFactory from the wrapped owner until invoked, so each
 * call returns whatever factory that owner reports at that moment.
 */
package com.selralin.seller.business.message.cell

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelProvider
import kotlin.jvm.functions.Function0

class DefaultViewModelFactorySupplier(
    private val factory: HasDefaultViewModelProviderFactory
) : Function0<ViewModelProvider.Factory> {
    public override operator fun invoke(): ViewModelProvider.Factory {
        return factory.defaultViewModelProviderFactory
    }
}

/*
 * Returns the default view model provider factory of the wrapped object, reading the property only
 * at the moment invoke is called rather than when this object is built.
 */
package com.bytedance.i18n.magellan.mux_business.sheet

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelProvider
import kotlin.jvm.functions.Function0

private class ViewModelFactoryResolver(
    private val factory: HasDefaultViewModelProviderFactory
) : Function0<ViewModelProvider.Factory> {
    override fun invoke(): ViewModelProvider.Factory {
        return factory.defaultViewModelProviderFactory
    }
}

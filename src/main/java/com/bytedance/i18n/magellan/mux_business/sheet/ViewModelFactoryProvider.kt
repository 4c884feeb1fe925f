/*
 * Defers to the wrapped object's default view model factory, which is read when invoke is called
 * rather than at construction, so a later change to that property is picked up.
 */
package com.bytedance.i18n.magellan.mux_business.sheet

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelProvider
import kotlin.jvm.functions.Function0

private class ViewModelFactoryProvider(
    private val factory: HasDefaultViewModelProviderFactory
) : Function0<ViewModelProvider.Factory> {
    override fun invoke(): ViewModelProvider.Factory {
        return factory.defaultViewModelProviderFactory
    }
}

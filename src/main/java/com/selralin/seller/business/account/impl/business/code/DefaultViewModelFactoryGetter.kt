/*
 * Wraps any owner of a default view-model factory as a no-argument function that returns that
 * owner's factory when invoked.
 */
package com.selralin.seller.business.account.impl.business.code

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelProvider
import kotlin.jvm.internal.Lambda

class DefaultViewModelFactoryGetter(val factory: HasDefaultViewModelProviderFactory): Lambda<ViewModelProvider.Factory>(0),  () -> ViewModelProvider.Factory{
    override fun invoke(): ViewModelProvider.Factory {
        // The factory is read from the owner on each call rather than captured when the getter is
        // built.
        return factory.defaultViewModelProviderFactory
    }
}

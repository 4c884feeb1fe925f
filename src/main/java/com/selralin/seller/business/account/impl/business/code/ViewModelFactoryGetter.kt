/*
 * Turns an owner of a default view-model factory into a no-argument function, where each invoke
 * asks the owner for its current factory.
 */
package com.selralin.seller.business.account.impl.business.code

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelProvider
import kotlin.jvm.internal.Lambda

/**
 * The owner is private here, while the otherwise matching default getter exposes it as a public
 * property.
 */
class ViewModelFactoryGetter(private val factory: HasDefaultViewModelProviderFactory): Lambda<ViewModelProvider.Factory>(0),  () -> ViewModelProvider.Factory{
    override fun invoke(): ViewModelProvider.Factory {
        return factory.defaultViewModelProviderFactory
    }
}

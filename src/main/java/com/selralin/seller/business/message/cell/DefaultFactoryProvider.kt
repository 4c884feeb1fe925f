/*
 * Waits until it is invoked to read the owner's default ViewModel factory, so the factory is
 * fetched at call time and not when this object is built.
 */
package com.selralin.seller.business.message.cell

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelProvider
import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.Lambda

class DefaultFactoryProvider(private val factoryOwner: HasDefaultViewModelProviderFactory) :
    Lambda<ViewModelProvider.Factory>(0),
    Function0<ViewModelProvider.Factory> {
    override fun invoke(): ViewModelProvider.Factory {
        return factoryOwner.defaultViewModelProviderFactory
    }
}

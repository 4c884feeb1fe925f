/*
 * Supplies the default ViewModelProvider.Factory of the given owner, read only when invoked, so
 * the owner must be ready by then.
 */
package com.selralin.seller.business.account.impl.v2

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelProvider
import kotlin.jvm.internal.Lambda

class HolderViewModelFactoryProvider(private val factory: HasDefaultViewModelProviderFactory) : Lambda<ViewModelProvider.Factory>(0), Function0<ViewModelProvider.Factory> {

    override fun invoke(): ViewModelProvider.Factory = factory.defaultViewModelProviderFactory

}

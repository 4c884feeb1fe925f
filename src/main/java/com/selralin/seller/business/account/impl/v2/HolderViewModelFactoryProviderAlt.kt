/*
 * Supplies the given owner's default ViewModelProvider.Factory, fetched each time it is invoked
 * rather than once when this provider is built.
 */
package com.selralin.seller.business.account.impl.v2

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelProvider
import kotlin.jvm.internal.Lambda

class HolderViewModelFactoryProviderAlt(private val factory: HasDefaultViewModelProviderFactory) : Lambda<ViewModelProvider.Factory>(0), Function0<ViewModelProvider.Factory> {

    override fun invoke(): ViewModelProvider.Factory = factory.defaultViewModelProviderFactory

}

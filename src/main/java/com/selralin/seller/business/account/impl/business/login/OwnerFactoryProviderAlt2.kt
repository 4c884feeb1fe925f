/*
 * Lazy supplier of a view model factory: each invocation asks the wrapped owner for its default
 * ViewModelProvider.Factory and returns it as it is.
 */
package com.selralin.seller.business.account.impl.business.login

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelProvider
import kotlin.jvm.internal.Lambda

class OwnerFactoryProviderAlt2(private val owner: HasDefaultViewModelProviderFactory) :
    Lambda<ViewModelProvider.Factory>(0), Function0<ViewModelProvider.Factory> {
    override fun invoke(): ViewModelProvider.Factory = owner.defaultViewModelProviderFactory
}

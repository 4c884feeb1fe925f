/*
 * Zero-argument function that reads the owner's default ViewModelProvider.Factory on each call
 * rather than at construction, so it returns whatever factory the owner has when invoked.
 */
package com.selralin.seller.business.account.impl.business.login

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelProvider
import kotlin.jvm.internal.Lambda

class OwnerFactoryProvider(private val owner: HasDefaultViewModelProviderFactory) :
    Lambda<ViewModelProvider.Factory>(0), Function0<ViewModelProvider.Factory> {
    override fun invoke(): ViewModelProvider.Factory = owner.defaultViewModelProviderFactory
}

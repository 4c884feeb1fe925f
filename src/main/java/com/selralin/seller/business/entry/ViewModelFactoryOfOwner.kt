/*
 * When invoked, returns the default ViewModelProvider.Factory of the owner it was built with, so
 * the lookup waits until a caller needs it.
 */
package com.selralin.seller.business.entry

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelProvider
import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.Lambda

class ViewModelFactoryOfOwner(private val owner: HasDefaultViewModelProviderFactory) :
    Lambda<ViewModelProvider.Factory>(0), Function0<ViewModelProvider.Factory> {
    override fun invoke(): ViewModelProvider.Factory {
        // The owner is queried again on each call.
        return owner.defaultViewModelProviderFactory
    }
}

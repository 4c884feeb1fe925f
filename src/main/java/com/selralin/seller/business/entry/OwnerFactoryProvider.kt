/*
 * Defers getting a ViewModelProvider.Factory: the held owner is asked for its default factory only
 * when this function is invoked.
 */
package com.selralin.seller.business.entry

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelProvider
import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.Lambda

class OwnerFactoryProvider(private val owner: HasDefaultViewModelProviderFactory) :
    Lambda<ViewModelProvider.Factory>(0), Function0<ViewModelProvider.Factory> {
    override fun invoke(): ViewModelProvider.Factory {
        // Any HasDefaultViewModelProviderFactory owner works, such as an activity or a fragment.
        return owner.defaultViewModelProviderFactory
    }
}

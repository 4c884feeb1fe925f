/*
 * Defers fetching an owner's default ViewModelProvider.Factory: construction does no lookup, and
 * the owner's property is read only when invoke runs.
 */
package com.selralin.seller.business.account.impl.business.seller_plus.fast_onboarding.fragment

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelProvider

import kotlin.jvm.internal.Lambda

/**
 * A trivial factory provider for the holders based on [HasDefaultViewModelProviderFactory] contract
 */
class ViewModelFactoryOwner(
    private val owner: HasDefaultViewModelProviderFactory
) : Lambda<ViewModelProvider.Factory>(0), () -> ViewModelProvider.Factory {

    override fun invoke(): ViewModelProvider.Factory {
        // Nothing is cached, so each call queries the owner again.
        return owner.defaultViewModelProviderFactory
    }
}

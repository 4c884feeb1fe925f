/*
 * Waits until invoke to read the default ViewModelProvider.Factory of the given owner, so each
 * call returns whatever factory the owner exposes at that moment.
 */
package com.selralin.seller.business.benchmark.account.entry

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelProvider
import kotlin.jvm.functions.Function0

class DefaultViewModelProviderFactoryProvider(
    private val factory: HasDefaultViewModelProviderFactory,
) : Function0<ViewModelProvider.Factory> {

    override fun invoke(): ViewModelProvider.Factory {
        return factory.defaultViewModelProviderFactory
    }
}

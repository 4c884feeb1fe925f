/*
 * Waits until it is invoked to read the wrapped owner's defaultViewModelProviderFactory, so each
 * call returns whatever factory the owner gives at that moment.
 */
package com.selralin.seller.business.entry

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelProvider
import kotlin.jvm.functions.Function0

class DefaultViewModelFactoryGetter(private val factory: HasDefaultViewModelProviderFactory) :
    Function0<ViewModelProvider.Factory> {
    override fun invoke(): ViewModelProvider.Factory {
        return factory.defaultViewModelProviderFactory
    }
}

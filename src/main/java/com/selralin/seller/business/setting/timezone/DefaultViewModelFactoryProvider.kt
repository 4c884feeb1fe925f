/*
 * Forwards to the wrapped object's default ViewModel factory on every call, so the factory is read
 * when the provider is invoked rather than when it is built.
 */
package com.selralin.seller.business.setting.timezone

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelProvider
import kotlin.jvm.functions.Function0

internal class DefaultViewModelFactoryProvider(private val factory: HasDefaultViewModelProviderFactory) : Function0<ViewModelProvider.Factory?> {
  override fun invoke(): ViewModelProvider.Factory {
    return factory.defaultViewModelProviderFactory
  }
}

/*
 * Lazily supplies the owner's default ViewModel provider factory, reading the property again on
 * every invocation instead of capturing it at construction.
 */
package com.bytedance.i18n.magellan.mux_business.sheet

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelProvider

class DefaultViewModelFactory(
    private val owner: HasDefaultViewModelProviderFactory
) : () -> ViewModelProvider.Factory {
    override fun invoke(): ViewModelProvider.Factory {
        return owner.defaultViewModelProviderFactory
    }
}

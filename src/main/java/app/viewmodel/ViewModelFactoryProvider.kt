/*
 * Wraps an object that has a default ViewModel factory as a no-argument function that returns that
 * factory.
 */
package app.viewmodel

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelProvider

class ViewModelFactoryProvider(
    private val factory: HasDefaultViewModelProviderFactory
) : () -> ViewModelProvider.Factory {
    /**
     * The property is read again on every call, so no factory is cached here.
     */
    override fun invoke(): ViewModelProvider.Factory = this.factory.defaultViewModelProviderFactory
}

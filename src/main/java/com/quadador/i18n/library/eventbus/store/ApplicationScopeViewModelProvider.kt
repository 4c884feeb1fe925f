/*
 * Keeps one process-wide ViewModelStore and a ViewModelProvider that builds ViewModels with the
 * AndroidViewModelFactory for AppHolder.application. Repeated lookups of the same class return the
 * instance already held in that store. The get, getApplicationScopeViewModel and provide methods
 * all delegate to getViewModel.
 */
package com.quadador.i18n.library.eventbus.store

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner
import app.global.AppHolder

internal object ApplicationScopeViewModelProvider : ViewModelStoreOwner {
    private val store = ViewModelStore()
    /**
     * Built lazily, so AppHolder.application is read only on the first lookup and must already be
     * set by then.
     */
    private val mApplicationProvider: ViewModelProvider by lazy {
        ViewModelProvider(
            this,
            ViewModelProvider.AndroidViewModelFactory.getInstance(AppHolder.application)
        )
    }

    fun <T : ViewModel> getViewModel(modelClass: Class<T>): T {
        return mApplicationProvider[modelClass]
    }

    fun <T : ViewModel> get(modelClass: Class<T>): T = getViewModel(modelClass)

    fun <T : ViewModel> getApplicationScopeViewModel(modelClass: Class<T>): T = getViewModel(modelClass)

    fun <T : ViewModel> provide(modelClass: Class<T>): T = getViewModel(modelClass)

    val instance: ApplicationScopeViewModelProvider get() = this

    /**
     * Nothing here clears this store, so its ViewModels live until the process ends.
     */
    override val viewModelStore: ViewModelStore
        get() = store
}

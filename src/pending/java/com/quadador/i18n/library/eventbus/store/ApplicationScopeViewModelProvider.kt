package com.quadador.i18n.library.eventbus.store

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner
import app.global.AppHolder

/**
 * Process-wide owner, so view models obtained here are never cleared by any screen's lifecycle and
 * live as long as the application.
 */
internal object ApplicationScopeViewModelProvider : ViewModelStoreOwner {
    private val store = ViewModelStore()
    /**
     * Lazy so AppHolder.application is only read on first lookup, after the application is set.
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

    override fun getViewModelStore() = store
}

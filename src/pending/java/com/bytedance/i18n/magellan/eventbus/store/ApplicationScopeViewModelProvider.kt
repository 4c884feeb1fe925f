/*
 * Keeps one ViewModelStore for the whole process, so getViewModel gives every caller the same
 * instance of each ViewModel class.
 */
package com.bytedance.i18n.magellan.eventbus.store

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner
import app.AppContextHolder

object ApplicationScopeViewModelProvider : ViewModelStoreOwner {
    override val viewModelStore = ViewModelStore()

    /**
     * This is created on the first getViewModel call, so the application must be available by
     * then.
     */
    private val applicationProvider by lazy {
        ViewModelProvider(
            this,
            ViewModelProvider.AndroidViewModelFactory.getInstance(AppContextHolder.getApplication())
        )
    }

    fun <T : ViewModel> getViewModel(modelClass: Class<T>): T = applicationProvider.get(modelClass)
}

/*
 * Supplies the fragment's own store, so view models are scoped to the fragment rather than its
 * activity.
 */
package com.selralin.seller.business.linkaccount

/**
 * Provides the fragment's view model store
 */
class ViewModelStoreProvider(private val fragment: androidx.fragment.app.Fragment) : () -> androidx.lifecycle.ViewModelStore {
    override fun invoke(): androidx.lifecycle.ViewModelStore {
        return fragment.viewModelStore
    }
}

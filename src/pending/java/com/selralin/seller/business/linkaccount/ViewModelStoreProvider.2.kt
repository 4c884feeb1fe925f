/*
 * Supplies the ViewModelStore of the given FragmentActivity as a no-argument function.
 */
package com.selralin.seller.business.linkaccount

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelStore

class ViewModelStoreProvider(private val activity: FragmentActivity) : () -> ViewModelStore {
    override fun invoke(): ViewModelStore {
        return getViewModelStore()
    }

    fun getViewModelStore(): ViewModelStore {
        // The store is read on each call rather than at construction, so this provider can be
        // created before the activity is able to supply its store.
        val viewModelStore: ViewModelStore = activity.getViewModelStore()
        return viewModelStore
    }
}

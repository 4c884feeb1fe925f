/*
 * Returns the wrapped FragmentActivity's viewModelStore, read at each call rather than captured at
 * construction.
 */
package com.selralin.seller.business.linkaccount

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelStore

class ViewModelStoreProvider(private val activity: FragmentActivity) :
    () -> ViewModelStore {
    override fun invoke(): ViewModelStore = activity.viewModelStore
}

/*
 * Exposes the fragment's own ViewModelStore as a function value, so view models kept in it are
 * scoped to that fragment.
 */
package com.selralin.seller.business.oldlinkaccount

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStore

internal class FragmentViewModelStoreProvider(private val fragment: Fragment) : () -> ViewModelStore {
    fun getViewModelStore() : ViewModelStore = fragment.viewModelStore

    override fun invoke(): ViewModelStore = getViewModelStore()
}

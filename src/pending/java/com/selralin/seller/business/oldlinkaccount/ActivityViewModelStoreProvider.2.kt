/*
 * Supplies the host activity's ViewModelStore, so view models kept there are shared across the
 * activity instead of scoped to this fragment.
 */
package com.selralin.seller.business.oldlinkaccount

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStore

internal class ActivityViewModelStoreProvider(private val fragment: Fragment) : () -> ViewModelStore {

    fun getActivityViewModelStore(): ViewModelStore {
        // Throws IllegalStateException if the fragment is not attached.
        return fragment.requireActivity().viewModelStore
    }

    override fun invoke(): ViewModelStore = getActivityViewModelStore()
}

/*
 * Supplies the host activity's ViewModelStore, so view models are scoped to the activity. It needs
 * an attached fragment.
 */
package com.selralin.seller.business.oldlinkaccount

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStore

class ActivityViewModelStoreProvider(private val fragment: Fragment) : () -> ViewModelStore {
    override fun invoke(): ViewModelStore = fragment.requireActivity().viewModelStore
}

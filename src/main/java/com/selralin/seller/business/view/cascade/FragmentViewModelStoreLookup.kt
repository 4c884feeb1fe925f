/*
 * Returns the ViewModelStore of the fragment found from the host's lifecycle owner, so view models
 * are scoped to that fragment.
 */
package com.selralin.seller.business.view.cascade

import androidx.lifecycle.ViewModelStore
import assem.ui.getFragmentForAssemVm
import cell.CellHost

class FragmentViewModelStoreLookup(private val host: CellHost) : () -> ViewModelStore {
    override fun invoke(): ViewModelStore {
        val fragment = getFragmentForAssemVm(host.getLifecycleOwner())
        return fragment.viewModelStore
    }
}

/*
 * Resolves the host's fragment through ActivityFinder on every call and returns that fragment's
 * view-model store.
 */
package com.selralin.seller.business.details

import assem.ui.ActivityFinder
import cell.CellHost

class AssemFragmentViewModelStore(private val host: CellHost) : () -> androidx.lifecycle.ViewModelStore {
    override fun invoke(): androidx.lifecycle.ViewModelStore {
        val fragment = ActivityFinder.findFragment(host.lifecycleOwner)
        return fragment.viewModelStore
    }
}

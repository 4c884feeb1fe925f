/*
 * Finds the fragment for the host's lifecycle owner and returns the VScope that fragmentScope
 * gives for it, recomputed on each invocation.
 */
package com.selralin.seller.business.view.cascade

import assem.ui.getFragmentForAssemVm
import cell.CellHost
import app.scope2.VScope
import scope.fragmentScope

class FragmentViewModelProviderLookup(private val host: CellHost) : () -> VScope {
    override fun invoke(): VScope {
        val fragment = getFragmentForAssemVm(host.getLifecycleOwner())
        return fragment.fragmentScope()
    }
}

/*
 * Supplies the fragment found for the host's lifecycle owner as the LifecycleOwner, and finds it
 * again on every call.
 */
package com.selralin.seller.business.view.cascade

import androidx.lifecycle.LifecycleOwner
import assem.ui.getFragmentForAssemVm
import cell.CellHost

class FragmentOwnerLookup(private val host: CellHost) : () -> LifecycleOwner {
    override fun invoke(): LifecycleOwner {
        val fragment = getFragmentForAssemVm(host.getLifecycleOwner())
        return fragment
    }
}

/*
 * Supplies, as the lifecycle owner, the fragment that getFragmentForAssemVm finds for the host's
 * owner.
 */
package com.selralin.seller.business.setting.language.cells

import androidx.lifecycle.LifecycleOwner
import assem.ui.getFragmentForAssemVm
import cell.CellHost

class FragmentLifecycleOwnerProvider(private val host: CellHost) : () -> LifecycleOwner {
    override fun invoke(): LifecycleOwner = getFragmentForAssemVm(host.owner)
}

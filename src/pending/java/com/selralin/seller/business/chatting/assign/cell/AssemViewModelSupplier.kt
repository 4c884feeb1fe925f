/*
 * Looks up the fragment for the host's lifecycle owner on every call and returns the scope that
 * getVModel gives for it.
 */
package com.selralin.seller.business.chatting.assign.cell

import assem.ui.getFragmentForAssemVm
import cell.CellHost
import app.scope2.VScope
import vscope.getVModel

/**
 * Supplies the scope of the hosting fragment.
 */
class AssemViewModelSupplier(
    private val host: CellHost
) : () -> VScope {
    override fun invoke(): VScope {
        return getFragmentForAssemVm(host.getLifecycleOwner()).getVModel()
    }
}

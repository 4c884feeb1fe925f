package com.selralin.seller.business.chatting.assign.cell

import assem.ui.getFragmentForAssemVm
import cell.CellHost
import com.bytedance.assem.arch.core.Assembler
import com.bytedance.assem.arch.core.AssemblerComponent

/**
 * Supplies the assembler component of the hosting fragment, or null when the fragment
 * has no activity.
 */
class AssemblerSupplier(
    private val host: CellHost
) : () -> AssemblerComponent? {
    override fun invoke(): AssemblerComponent? {
        val fragment = getFragmentForAssemVm(host.getLifecycleOwner())
        // A fragment not yet attached, or already detached, has no activity; null is returned
        // instead of reaching the assembler.
        val activity = fragment.activity ?: return null
        // Repeated calls for the same fragment go through getOrCreateComponent rather than
        // building a second component each time.
        return Assembler.of(activity).componentOf(fragment)
    }
}

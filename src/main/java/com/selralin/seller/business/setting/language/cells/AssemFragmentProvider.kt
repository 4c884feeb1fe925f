/*
 * Looks up the assembler component for the fragment found from the host's owner, going through
 * that fragment's activity.
 */
package com.selralin.seller.business.setting.language.cells

import assem.ui.getFragmentForAssemVm
import cell.CellHost
import com.bytedance.assem.arch.core.Assembler
import com.bytedance.assem.arch.core.AssemblerComponent

class AssemFragmentProvider(private val host: CellHost) : () -> AssemblerComponent? {
    override fun invoke(): AssemblerComponent? {
        val fragment = getFragmentForAssemVm(host.owner)
        // A detached fragment has no activity, so no component is returned.
        val activity = fragment.activity ?: return null
        return Assembler.of(activity).componentOf(fragment)
    }
}

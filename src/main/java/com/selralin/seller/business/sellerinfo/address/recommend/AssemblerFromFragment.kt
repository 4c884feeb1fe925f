/*
 * Looks up the fragment behind the cell host's lifecycle owner and returns that fragment's
 * AssemblerComponent from its activity's Assembler.
 */
package com.selralin.seller.business.sellerinfo.address.recommend

import assem.ui.ActivityFinder
import com.bytedance.assem.arch.core.Assembler
import com.bytedance.assem.arch.core.AssemblerComponent
import cell.CellHost

internal class AssemblerFromFragment(
    private val cell: CellHost
) : () -> AssemblerComponent? {
    override fun invoke(): AssemblerComponent? {
        val fragment = ActivityFinder.findFragment(cell.getLifecycleOwner())
        // Returns null while the fragment has no activity attached.
        val activity = fragment.activity ?: return null
        return Assembler.of(activity).componentOf(fragment)
    }
}

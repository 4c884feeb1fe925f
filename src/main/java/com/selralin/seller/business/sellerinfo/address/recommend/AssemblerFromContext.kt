/*
 * Finds the activity behind the cell host's context and returns the AssemblerComponent that the
 * activity's Assembler holds for that same activity.
 */
package com.selralin.seller.business.sellerinfo.address.recommend

import com.bytedance.assem.arch.core.Assembler
import com.bytedance.assem.arch.core.AssemblerComponent
import assem.ui.ActivityFinder
import cell.CellHost

internal class AssemblerFromContext(
    private val cell: CellHost
) : () -> AssemblerComponent {
    override fun invoke(): AssemblerComponent {
        val assem = ActivityFinder.findActivity(cell.context)
        return Assembler.of(assem).componentOf(assem)
    }
}

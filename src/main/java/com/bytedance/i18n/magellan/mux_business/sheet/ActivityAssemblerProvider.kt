/*
 * Supplies the assembler component for the activity that the cell host's context resolves to,
 * looking the activity up again on each call.
 */
package com.bytedance.i18n.magellan.mux_business.sheet

import assem.ui.ActivityFinder
import com.bytedance.assem.arch.core.Assembler
import com.bytedance.assem.arch.core.AssemblerComponent
import kotlin.jvm.functions.Function0
import cell.CellHost

private class ActivityAssemblerProvider(
    private val host: CellHost
) : Function0<AssemblerComponent> {
    override fun invoke(): AssemblerComponent {
        val owner = ActivityFinder.findActivity(host.context)
        // The same activity serves both as the assembler key and as the owner of the component.
        return Assembler.of(owner).componentOf(owner)
    }
}

/*
 * Each call finds the activity behind the host's context and returns that activity's own component
 * from the activity's assembler, so both lookups use the same activity.
 */
package com.selralin.seller.business.chatting.search_net.cell

import assem.ui.ActivityFinder
import cell.CellHost
import com.bytedance.assem.arch.core.Assembler
import com.bytedance.assem.arch.core.AssemblerComponent

class ActivityAssemblerProvider(private val host: CellHost) : Function0<AssemblerComponent> {

    override fun invoke(): AssemblerComponent {
        val activity = ActivityFinder.findActivity(host.context)
        return Assembler.of(activity).componentOf(activity)
    }
}

/*
 * Returns, on each call, the AssemblerComponent for the host's activity. The activity found from
 * the host's context both picks the Assembler and serves as the key whose component is returned.
 */
package com.selralin.seller.business.chatting.conversation_detail.assem.robot

import cell.CellHost
import com.bytedance.assem.arch.core.Assembler
import com.bytedance.assem.arch.core.AssemblerComponent
import assem.ui.ActivityFinder
import kotlin.jvm.functions.Function0

class ActivityAssemProvider(
    private val host: CellHost
) : Function0<AssemblerComponent> {
    override fun invoke(): AssemblerComponent {
        val activity = ActivityFinder.findActivity(host.getContext())
        return Assembler.Companion.of(activity).componentOf(activity)
    }
}

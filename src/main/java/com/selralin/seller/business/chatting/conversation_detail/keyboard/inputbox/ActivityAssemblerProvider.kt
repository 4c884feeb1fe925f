/*
 * Each call finds the activity behind the host's context and returns the AssemblerComponent that
 * Assembler builds for that activity.
 */
package com.selralin.seller.business.chatting.conversation_detail.keyboard.inputbox

import com.bytedance.assem.arch.core.Assembler
import com.bytedance.assem.arch.core.AssemblerComponent
import cell.CellHost
import assem.ui.ActivityFinder

class ActivityAssemblerProvider(private val host: CellHost) : () -> AssemblerComponent {
    override fun invoke(): AssemblerComponent {
        val activity = ActivityFinder.findActivity(host.getContext())
        return Assembler.of(activity).componentOf(activity)
    }
}

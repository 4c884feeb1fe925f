/*
 * Finds the activity behind the cell host's context and returns its component from that activity's
 * Assembler; the same activity is passed to both calls.
 */
package com.selralin.seller.business.chatting.conversation_detail.keyboard.pannel.reply

import assem.ui.ActivityFinder
import com.bytedance.assem.arch.core.Assembler
import com.bytedance.assem.arch.core.AssemblerComponent
import cell.CellHost

class AssemblerProvider(
    private val host: CellHost
) : () -> AssemblerComponent {

    override fun invoke(): AssemblerComponent {
        val activity = ActivityFinder.findActivity(host.context)
        return Assembler.Companion.of(activity).componentOf(activity)
    }

}

/*
 * Finds the activity behind the host's context, gets the Assembler for that activity, and returns
 * the component it holds for that same activity, which may be null.
 */
package com.selralin.seller.business.chatting.conversation_detail.customer

import com.bytedance.assem.arch.core.Assembler
import com.bytedance.assem.arch.core.AssemblerComponent
import kotlin.jvm.functions.Function0
import cell.CellHost
import assem.ui.findActivity

internal class ActivityAssembler(private val host: CellHost) : Function0<AssemblerComponent?> {
    override fun invoke(): AssemblerComponent? {
        val activity = host.context.findActivity()
        return Assembler.of(activity).componentOf(activity)
    }
}

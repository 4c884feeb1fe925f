/*
 * Resolves the host's context to an activity through ActivityFinder.findActivity and returns the
 * AssemblerComponent that Assembler.of gives for it.
 */
package com.selralin.seller.business.feedback.email_ticket.topic

import com.bytedance.assem.arch.core.Assembler
import com.bytedance.assem.arch.core.AssemblerComponent
import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.Lambda
import cell.CellHost
import assem.ui.ActivityFinder

class AssemblerFromActivity(private val host: CellHost) : Lambda<AssemblerComponent>(0), Function0<AssemblerComponent> {
    override fun invoke(): AssemblerComponent {
        val activity = ActivityFinder.findActivity(host.context)
        // The same activity serves both as the key for Assembler.of and as the owner passed to
        // componentOf.
        val assemblerComponent = Assembler.of(activity).componentOf(activity)
        return assemblerComponent
    }
}

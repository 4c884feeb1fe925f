/*
 * Finds the fragment behind the host's lifecycleOwner and returns its component from the Assembler
 * of that fragment's activity.
 */
package com.selralin.seller.business.feedback.email_ticket.topic

import com.bytedance.assem.arch.core.Assembler
import com.bytedance.assem.arch.core.AssemblerComponent
import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.Lambda
import cell.CellHost
import assem.ui.ActivityFinder

class FragmentAssembler(private val host: CellHost) : Lambda<AssemblerComponent?>(0), Function0<AssemblerComponent?> {
    override fun invoke(): AssemblerComponent? {
        val findFragment = ActivityFinder.findFragment(host.lifecycleOwner)
        val activity = findFragment.activity
        // A fragment whose activity is null yields null and never reaches Assembler.of, so callers
        // must handle a missing component.
        if (activity == null) {
            return null
        } else {
            return Assembler.of(activity).componentOf(findFragment)
        }
    }
}

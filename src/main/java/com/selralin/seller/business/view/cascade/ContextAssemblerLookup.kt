/*
 * Resolves the activity behind the host's context and returns the Assembler component registered
 * for that activity.
 */
package com.selralin.seller.business.view.cascade

import assem.ui.ActivityFinder.findActivity
import cell.CellHost
import com.bytedance.assem.arch.core.Assembler
import com.bytedance.assem.arch.core.AssemblerComponent

class ContextAssemblerLookup(private val host: CellHost) : () -> AssemblerComponent {
    override fun invoke(): AssemblerComponent {
        // The same activity is both the Assembler key and the component target.
        val activity = findActivity(host.context)
        return Assembler.Companion.of(activity)
            .componentOf(activity)
    }
}

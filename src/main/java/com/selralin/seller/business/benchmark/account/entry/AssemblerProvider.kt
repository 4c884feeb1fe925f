/*
 * Finds the fragment behind the host's lifecycle owner and returns that fragment's component from
 * the activity's Assembler, or null when the fragment has no activity.
 */
package com.selralin.seller.business.benchmark.account.entry

import assem.ui.ActivityFinder
import com.bytedance.assem.arch.core.Assembler
import com.bytedance.assem.arch.core.AssemblerComponent
import kotlin.jvm.functions.Function0
import cell.CellHost

class AssemblerProvider(
    private val host: CellHost,
) : Function0<AssemblerComponent?> {

    override fun invoke(): AssemblerComponent? {
        // This one fragment serves both to reach the activity and as the key for componentOf.
        val findFragment = ActivityFinder.findFragment(host.getLifecycleOwner())
        // No assembler while the fragment is detached from its activity
        return findFragment.activity?.let { Assembler.of(it).componentOf(findFragment) }
    }
}

/*
 * Finds the AssemblerComponent that the activity's Assembler holds for the host's fragment, or
 * returns null.
 */
package com.selralin.seller.business.details

import assem.ui.ActivityFinder
import cell.CellHost
import com.bytedance.assem.arch.core.Assembler
import com.bytedance.assem.arch.core.AssemblerComponent

class FragmentAssemblerGetter(
    private val host: CellHost,
) : () -> AssemblerComponent? {
    override fun invoke(): AssemblerComponent? {
        val fragment = ActivityFinder.findFragment(host.lifecycleOwner)
        // A fragment with no activity gets null here, and no Assembler lookup is made.
        val activity = fragment.activity ?: return null
        return Assembler.of(activity).componentOf(fragment)
    }
}

/*
 * Finds the fragment behind the host's owner and asks the Assembler for that fragment's activity
 * to return the fragment's component.
 */
package com.selralin.seller.business.entry

import assem.ui.ActivityFinder
import com.bytedance.assem.arch.core.Assembler
import com.bytedance.assem.arch.core.AssemblerComponent
import cell.CellHost

class CellAssemblerProvider(private val host: CellHost) : () -> AssemblerComponent? {
    override fun invoke(): AssemblerComponent? {
        val fragment = ActivityFinder.findFragment(host.owner())
        val activity = fragment.getActivity()
        // A fragment with no activity gives null instead of a component, because Assembler.of
        // needs the activity.
        if (activity != null) {
            return Assembler.Companion.of(activity).componentOf(fragment)
        }
        return null
    }
}

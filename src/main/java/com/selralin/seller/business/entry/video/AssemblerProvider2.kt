/*
 * Looks up the AssemblerComponent for the fragment found from the host's owner, using the
 * Assembler of that fragment's activity.
 */
package com.selralin.seller.business.entry.video

import cell.CellHost
import com.bytedance.assem.arch.core.Assembler
import com.bytedance.assem.arch.core.AssemblerComponent
import assem.ui.ActivityFinder

class AssemblerProvider2(private val host: CellHost) : () -> AssemblerComponent? {
    override fun invoke(): AssemblerComponent? {
        val hostFragment = ActivityFinder.findFragment(host.owner)
        // Returns null when that fragment has no activity.
        val activity = hostFragment.activity ?: return null
        return Assembler.of(activity).componentOf(hostFragment)
    }
}

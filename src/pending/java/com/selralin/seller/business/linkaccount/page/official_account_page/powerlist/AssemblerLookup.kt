package com.selralin.seller.business.linkaccount.page.official_account_page.powerlist

import cell.CellHost
import com.bytedance.assem.arch.core.Assembler
import com.bytedance.assem.arch.core.AssemblerComponent
import assem.ui.ActivityFinder

// Resolves the assembler component of the host's fragment, or null when it has no activity.
class AssemblerLookup(private val host: CellHost) : () -> AssemblerComponent? {
    /**
     * Looked up again on every call, so a changed owner is picked up.
     */
    override fun invoke(): AssemblerComponent? {
        val owner = host.owner
        val fragment = ActivityFinder.findFragment(owner)
        // Both the activity and the component lookup can yield null; either one makes the whole
        // result null rather than throwing.
        return fragment.activity?.let { Assembler.of(it) }?.component(fragment)
    }
}

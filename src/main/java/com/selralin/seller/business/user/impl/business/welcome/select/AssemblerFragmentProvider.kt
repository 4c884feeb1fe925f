/*
 * Looks up the AssemblerComponent bound to the fragment found from the host's owner, through the
 * Assembler of that fragment's activity.
 */
package com.selralin.seller.business.user.impl.business.welcome.select

import com.bytedance.assem.arch.core.Assembler
import com.bytedance.assem.arch.core.AssemblerComponent
import assem.ui.findFragment
import cell.CellHost

class AssemblerFragmentProvider(private val host: CellHost) : Function0<AssemblerComponent?> {
    override fun invoke(): AssemblerComponent? {
        val fragment = host.owner.findFragment()
        // Yields null when the fragment has no activity.
        return fragment.activity?.let { Assembler.of(it).componentOf(fragment) }
    }
}

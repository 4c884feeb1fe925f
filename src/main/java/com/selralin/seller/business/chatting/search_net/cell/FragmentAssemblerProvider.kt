/*
 * Finds the fragment behind the host's lifecycle owner and returns that fragment's component from
 * its activity's assembler. It returns null when the fragment reports no activity.
 */
package com.selralin.seller.business.chatting.search_net.cell

import assem.ui.ActivityFinder
import cell.CellHost
import com.bytedance.assem.arch.core.Assembler
import com.bytedance.assem.arch.core.AssemblerComponent

class FragmentAssemblerProvider(private val host: CellHost) : Function0<AssemblerComponent?> {

    override fun invoke(): AssemblerComponent? {
        val fragment = ActivityFinder.findFragment(host.lifecycleOwner())
        // A fragment that is not attached yet has no assembler
        val activity = fragment.activity ?: return null
        return Assembler.of(activity).componentOf(fragment)
    }
}

/*
 * Supplies the assembler component for the fragment found from the cell host's lifecycle owner,
 * keyed by the activity of that fragment.
 */
package com.bytedance.i18n.magellan.mux_business.sheet

import assem.ui.ActivityFinder
import com.bytedance.assem.arch.core.Assembler
import com.bytedance.assem.arch.core.AssemblerComponent
import kotlin.jvm.functions.Function0
import cell.CellHost

private class FragmentAssemblerProvider(
    private val host: CellHost
) : Function0<AssemblerComponent?> {
    override fun invoke(): AssemblerComponent? {
        val owner = ActivityFinder.findFragment(host.lifecycleOwner)
        // Yields null while the fragment is not attached to an activity, instead of throwing.
        return owner.activity?.let { Assembler.of(it).componentOf(owner) }
    }
}

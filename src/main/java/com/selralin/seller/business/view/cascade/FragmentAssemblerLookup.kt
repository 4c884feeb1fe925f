/*
 * Finds the fragment tied to the host's lifecycle owner and returns that fragment's Assembler
 * component, using its activity as the Assembler key.
 */
package com.selralin.seller.business.view.cascade

import assem.ui.getFragmentForAssemVm
import cell.CellHost
import com.bytedance.assem.arch.core.Assembler
import com.bytedance.assem.arch.core.AssemblerComponent

class FragmentAssemblerLookup(private val host: CellHost) : () -> AssemblerComponent? {
    override fun invoke(): AssemblerComponent? {
        val fragment = getFragmentForAssemVm(host.getLifecycleOwner())
        // A null activity makes the whole lookup return null instead of throwing.
        val activity = fragment.getActivity() ?: return null
        return Assembler.Companion.of(activity)
            .componentOf(fragment)
    }
}

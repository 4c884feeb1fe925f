/*
 * Looks up the fragment-level component provider for an Assem, using the Assembler of the
 * fragment's activity with the fragment as key.
 */
package com.selralin.seller.business.chatting.keyboard.inputbox

import androidx.lifecycle.LifecycleOwner
import com.bytedance.assem.arch.core.Assem
import com.bytedance.assem.arch.core.Assembler
import com.bytedance.assem.arch.extensions.AssemExtensions as LifecycleOwnerExtensions

/**
 * Fragment owner registry provider
 */
class FragmentAssemblerCProvider(private val assem: Assem) : () -> com.bytedance.assem.arch.core.AssemComponentProvider {
    override fun invoke(): com.bytedance.assem.arch.core.AssemComponentProvider {
        // No fragment found means requireNotNull throws IllegalArgumentException.
        val fragment = requireNotNull(LifecycleOwnerExtensions.findFragment(assem as LifecycleOwner))
        // requireActivity throws if the fragment has no activity, before the Assembler is
        // consulted.
        return Assembler.of(fragment.requireActivity()).providerOf(fragment)
    }
}

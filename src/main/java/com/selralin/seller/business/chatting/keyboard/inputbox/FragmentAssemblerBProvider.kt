/*
 * Looks up the fragment-level component for an Assem: it finds the hosting fragment, then uses the
 * Assembler of that fragment's activity to get the component keyed by the fragment.
 */
package com.selralin.seller.business.chatting.keyboard.inputbox

import androidx.lifecycle.LifecycleOwner
import com.bytedance.assem.arch.core.Assem
import com.bytedance.assem.arch.core.Assembler
import com.bytedance.assem.arch.extensions.AssemExtensions as LifecycleOwnerExtensions

/**
 * Fragment owner scope provider
 */
class FragmentAssemblerBProvider(private val assem: Assem) : () -> com.bytedance.assem.arch.core.AssemblerComponent {
    override fun invoke(): com.bytedance.assem.arch.core.AssemblerComponent {
        val fragment = requireNotNull(LifecycleOwnerExtensions.findFragment(assem as LifecycleOwner))
        // requireActivity throws IllegalStateException if the fragment is not attached to an
        // activity.
        return Assembler.of(fragment.requireActivity()).componentOf(fragment)
    }
}

/*
 * Finds the hosting fragment on each call and returns the provider held for it by the Assembler of
 * the fragment's activity.
 */
package com.selralin.seller.business.chatting.conversation_detail.v2.assem.robot

import androidx.lifecycle.LifecycleOwner
import com.bytedance.assem.arch.core.Assem
import com.bytedance.assem.arch.core.Assembler
import com.bytedance.assem.arch.core.AssemComponentProvider as AssemblerFragmentBinder
import com.bytedance.assem.arch.extensions.AssemExtensions

/**
 * Returns the hosting fragment's AssemblerFragmentBinder, taken from the assembler of the fragment's activity.
 */
class FragmentScopedAssemblerProvider(private val assem: Assem) : () -> AssemblerFragmentBinder {
    override fun invoke(): AssemblerFragmentBinder {
        val fragment = requireNotNull(AssemExtensions.findFragment(assem as LifecycleOwner))
        // The activity picks the Assembler and the fragment picks the entry, so fragments under
        // one activity share an assembler but get separate providers. requireActivity throws if
        // the fragment is detached.
        return Assembler.of(fragment.requireActivity()).providerOf(fragment)
    }
}

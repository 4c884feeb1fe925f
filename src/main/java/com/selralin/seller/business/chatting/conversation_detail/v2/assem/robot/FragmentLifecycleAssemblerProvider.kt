/*
 * Resolves the hosting fragment on each call, then gets the component for that fragment from the
 * Assembler of the fragment's activity.
 */
package com.selralin.seller.business.chatting.conversation_detail.v2.assem.robot

import androidx.lifecycle.LifecycleOwner
import com.bytedance.assem.arch.core.Assem
import com.bytedance.assem.arch.core.Assembler
import com.bytedance.assem.arch.core.AssemblerComponent as AssemblerBinder
import com.bytedance.assem.arch.extensions.AssemExtensions

/**
 * Returns the hosting fragment's AssemblerBinder, taken from the assembler of the fragment's activity.
 */
class FragmentLifecycleAssemblerProvider(private val assem: Assem) : () -> AssemblerBinder {
    override fun invoke(): AssemblerBinder {
        val fragment = requireNotNull(AssemExtensions.findFragment(assem as LifecycleOwner))
        // The Assembler is looked up by the activity, but componentOf takes the fragment, so the
        // fragment's own entry comes back. requireActivity throws IllegalStateException if the
        // fragment is detached.
        return Assembler.of(fragment.requireActivity()).componentOf(fragment)
    }
}

/*
 * Resolves the hosting activity on every call and returns the provider that the activity's
 * Assembler keeps for the activity.
 */
package com.selralin.seller.business.chatting.conversation_detail.v2.assem.robot

import androidx.lifecycle.LifecycleOwner
import com.bytedance.assem.arch.core.Assem
import com.bytedance.assem.arch.core.Assembler
import com.bytedance.assem.arch.core.AssemComponentProvider as AssemblerFragmentBinder
import com.bytedance.assem.arch.extensions.AssemExtensions

/**
 * Returns the activity-scoped AssemblerFragmentBinder of the assembler belonging to the hosting activity.
 */
class ActivityScopedAssemblerProvider(private val assem: Assem) : () -> AssemblerFragmentBinder {
    override fun invoke(): AssemblerFragmentBinder {
        val activity = requireNotNull(AssemExtensions.findActivity(assem as LifecycleOwner))
        // The activity is both the key for Assembler.of and the owner passed to providerOf, so the
        // result belongs to the activity scope and not to any fragment.
        return Assembler.of(activity).providerOf(activity)
    }
}

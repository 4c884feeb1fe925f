/*
 * Looks up the activity-level component for an Assem by finding its hosting activity and asking
 * that activity's Assembler for it.
 */
package com.selralin.seller.business.chatting.keyboard.inputbox

import androidx.lifecycle.LifecycleOwner
import com.bytedance.assem.arch.core.Assem
import com.bytedance.assem.arch.core.Assembler
import com.bytedance.assem.arch.extensions.AssemExtensions as LifecycleOwnerExtensions

/**
 * Activity owner scope provider
 */
class ActivityAssemblerBProvider(private val assem: Assem) : () -> com.bytedance.assem.arch.core.AssemblerComponent {
    override fun invoke(): com.bytedance.assem.arch.core.AssemblerComponent {
        // requireNotNull throws IllegalArgumentException when no activity is found for the Assem,
        // so invoke never returns a null-based result.
        val activity = requireNotNull(LifecycleOwnerExtensions.findActivity(assem as LifecycleOwner))
        return Assembler.of(activity).componentOf(activity)
    }
}

/*
 * Looks up the activity-level component provider for an Assem: it finds the hosting activity and
 * asks that activity's Assembler for the provider keyed by the same activity.
 */
package com.selralin.seller.business.chatting.keyboard.inputbox

import androidx.lifecycle.LifecycleOwner
import com.bytedance.assem.arch.core.Assem
import com.bytedance.assem.arch.core.Assembler
import com.bytedance.assem.arch.extensions.AssemExtensions as LifecycleOwnerExtensions

/**
 * Activity owner registry provider
 */
class ActivityAssemblerCProvider(private val assem: Assem) : () -> com.bytedance.assem.arch.core.AssemComponentProvider {
    override fun invoke(): com.bytedance.assem.arch.core.AssemComponentProvider {
        // A missing activity makes requireNotNull throw instead of returning.
        val activity = requireNotNull(LifecycleOwnerExtensions.findActivity(assem as LifecycleOwner))
        return Assembler.of(activity).providerOf(activity)
    }
}

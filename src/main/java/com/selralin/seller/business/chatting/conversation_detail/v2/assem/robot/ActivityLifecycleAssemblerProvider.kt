/*
 * Resolves an activity-level binder lazily: each call finds the hosting activity again and asks
 * that activity's Assembler for the component keyed by the activity itself.
 */
package com.selralin.seller.business.chatting.conversation_detail.v2.assem.robot

import androidx.lifecycle.LifecycleOwner
import com.bytedance.assem.arch.core.Assem
import com.bytedance.assem.arch.core.Assembler
import com.bytedance.assem.arch.core.AssemblerComponent as AssemblerBinder
import com.bytedance.assem.arch.extensions.AssemExtensions

/**
 * Returns the activity-level binder of the assembler belonging to the hosting activity.
 */
class ActivityLifecycleAssemblerProvider(private val assem: Assem) : () -> AssemblerBinder {
    override fun invoke(): AssemblerBinder {
        // Throws IllegalArgumentException when no activity is found, and ClassCastException if the
        // assem is not a LifecycleOwner.
        val activity = requireNotNull(AssemExtensions.findActivity(assem as LifecycleOwner))
        return Assembler.of(activity).componentOf(activity)
    }
}

/*
 * Resolves, on each call, the provider registered for the activity that hosts the given assem,
 * through that activity's Assembler.
 */
package com.selralin.seller.business.chatting.conversation_detail.v2.keyboard.inputbox

import androidx.lifecycle.LifecycleOwner
import com.bytedance.assem.arch.core.Assem
import com.bytedance.assem.arch.core.AssemComponentProvider as AssemblerFragmentBinder
import com.bytedance.assem.arch.core.Assembler
import com.bytedance.assem.arch.extensions.AssemExtensions.findActivity
import kotlin.jvm.internal.Lambda

class AssemActivityFragmentBinderProvider(internal val assem: Assem) :
    Lambda<AssemblerFragmentBinder>(0), () -> AssemblerFragmentBinder {

    override fun invoke(): AssemblerFragmentBinder {
        // requireNotNull throws IllegalArgumentException when no activity is found; nothing is
        // cached, so each invoke repeats the lookup.
        val activity = requireNotNull(findActivity(assem as LifecycleOwner))
        return Assembler.of(activity).providerOf(activity)
    }
}

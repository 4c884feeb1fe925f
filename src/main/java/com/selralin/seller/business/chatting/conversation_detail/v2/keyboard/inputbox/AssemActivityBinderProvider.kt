/*
 * Resolves, on each call, the assembler binder bound to the activity that hosts the given assem.
 */
package com.selralin.seller.business.chatting.conversation_detail.v2.keyboard.inputbox

import androidx.lifecycle.LifecycleOwner
import com.bytedance.assem.arch.core.Assem
import com.bytedance.assem.arch.core.AssemblerComponent as AssemblerBinder
import com.bytedance.assem.arch.core.Assembler
import com.bytedance.assem.arch.extensions.AssemExtensions.findActivity
import kotlin.jvm.internal.Lambda

class AssemActivityBinderProvider(internal val assem: Assem) :
    Lambda<AssemblerBinder>(0), () -> AssemblerBinder {

    override fun invoke(): AssemblerBinder {
        // Throws if no activity is found, and the cast throws ClassCastException when the assem is
        // not a LifecycleOwner.
        val activity = requireNotNull(findActivity(assem as LifecycleOwner))
        return Assembler.of(activity).componentOf(activity)
    }
}

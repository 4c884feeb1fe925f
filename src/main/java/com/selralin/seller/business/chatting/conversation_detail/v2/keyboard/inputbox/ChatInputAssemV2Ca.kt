/*
 * Finds the captured assem's host activity, then asks that activity's Assembler for the component
 * registered for the same activity.
 */
package com.selralin.seller.business.chatting.conversation_detail.v2.keyboard.inputbox

import com.bytedance.assem.arch.core.Assem
import com.bytedance.assem.arch.core.Assembler
import com.bytedance.assem.arch.core.AssemblerComponent as AssemblerBinder
import com.bytedance.assem.arch.extensions.AssemExtensions
import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.Lambda

internal class ChatInputAssemV2Ca(private val assem: Assem) : Lambda<AssemblerBinder>(0), Function0<AssemblerBinder> {

    override fun invoke(): AssemblerBinder {
        // If findActivity returns null, requireNotNull throws IllegalArgumentException here,
        // before the Assembler is touched.
        val activity = requireNotNull(AssemExtensions.findActivity(assem))
        // The activity plays two roles: it selects the Assembler, and it is the key passed to
        // componentOf.
        return Assembler.of(activity).componentOf(activity)
    }
}

/*
 * Resolves the captured assem's host activity and returns the provider that the activity's
 * Assembler gives for that same activity.
 */
package com.selralin.seller.business.chatting.conversation_detail.v2.keyboard.inputbox

import com.bytedance.assem.arch.core.Assem
import com.bytedance.assem.arch.core.Assembler
import com.bytedance.assem.arch.core.AssemComponentProvider as AssemblerFragmentBinder
import com.bytedance.assem.arch.extensions.AssemExtensions
import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.Lambda

internal class ChatInputAssemV2Cb(private val assem: Assem) : Lambda<AssemblerFragmentBinder>(0), Function0<AssemblerFragmentBinder> {

    override fun invoke(): AssemblerFragmentBinder {
        // A null result from findActivity makes requireNotNull throw IllegalArgumentException, so
        // providerOf is never reached without an activity.
        val activity = requireNotNull(AssemExtensions.findActivity(assem))
        // The same activity object both picks the Assembler and keys the providerOf lookup.
        return Assembler.of(activity).providerOf(activity)
    }
}

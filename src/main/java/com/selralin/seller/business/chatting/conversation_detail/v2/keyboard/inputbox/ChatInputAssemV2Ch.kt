/*
 * Finds the captured assem's fragment, then asks the Assembler of that fragment's activity for the
 * component keyed by the fragment itself.
 */
package com.selralin.seller.business.chatting.conversation_detail.v2.keyboard.inputbox

import com.bytedance.assem.arch.core.Assem
import com.bytedance.assem.arch.core.Assembler
import com.bytedance.assem.arch.core.AssemblerComponent as AssemblerBinder
import com.bytedance.assem.arch.extensions.AssemExtensions
import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.Lambda

internal class ChatInputAssemV2Ch(private val assem: Assem) : Lambda<AssemblerBinder>(0), Function0<AssemblerBinder> {

    override fun invoke(): AssemblerBinder {
        // A null fragment lookup makes requireNotNull throw IllegalArgumentException.
        val fragment = requireNotNull(AssemExtensions.findFragment(assem))
        // If the fragment is not attached to an activity, requireActivity throws
        // IllegalStateException.
        return Assembler.of(fragment.requireActivity()).componentOf(fragment)
    }
}

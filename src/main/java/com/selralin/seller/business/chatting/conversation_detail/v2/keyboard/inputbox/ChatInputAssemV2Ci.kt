/*
 * Finds the captured assem's fragment and returns the provider that the Assembler of the
 * fragment's activity holds for that fragment.
 */
package com.selralin.seller.business.chatting.conversation_detail.v2.keyboard.inputbox

import com.bytedance.assem.arch.core.Assem
import com.bytedance.assem.arch.core.Assembler
import com.bytedance.assem.arch.core.AssemComponentProvider as AssemblerFragmentBinder
import com.bytedance.assem.arch.extensions.AssemExtensions
import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.Lambda

internal class ChatInputAssemV2Ci(private val assem: Assem) : Lambda<AssemblerFragmentBinder>(0), Function0<AssemblerFragmentBinder> {

    override fun invoke(): AssemblerFragmentBinder {
        // A null result from findFragment makes requireNotNull throw IllegalArgumentException.
        val fragment = requireNotNull(AssemExtensions.findFragment(assem))
        // The Assembler is chosen by the host activity, while providerOf is keyed by the fragment.
        // An unattached fragment makes requireActivity throw IllegalStateException.
        return Assembler.of(fragment.requireActivity()).providerOf(fragment)
    }
}

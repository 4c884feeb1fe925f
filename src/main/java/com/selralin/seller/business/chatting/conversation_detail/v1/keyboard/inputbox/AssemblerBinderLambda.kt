/*
 * Resolves the component for the fragment hosting an assem, looked up each time through the
 * Assembler of that fragment's activity.
 */
package com.selralin.seller.business.chatting.conversation_detail.v1.keyboard.inputbox

import com.bytedance.assem.arch.core.Assem
import com.bytedance.assem.arch.core.AssemblerComponent as AssemblerBinder
import com.bytedance.assem.arch.core.Assembler
import com.bytedance.assem.arch.extensions.findFragment as fragmentOf

class AssemblerBinderLambda(private val assem: Assem) : () -> AssemblerBinder {
    override fun invoke(): AssemblerBinder {
        // Throws IllegalArgumentException when the assem has no fragment, and requireActivity
        // throws when the fragment is detached.
        return requireNotNull(assem.fragmentOf()).let { fragment ->
            Assembler.of(fragment.requireActivity()).componentOf(fragment)
        }
    }
}

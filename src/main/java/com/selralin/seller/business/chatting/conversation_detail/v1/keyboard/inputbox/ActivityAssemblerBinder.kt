/*
 * Looks up the activity hosting an assem and returns that activity's AssemblerComponent from the
 * Assembler, repeating the lookup on every invoke so the class can be passed where a deferred
 * supplier is expected.
 */
package com.selralin.seller.business.chatting.conversation_detail.v1.keyboard.inputbox

import com.bytedance.assem.arch.core.Assem
import com.bytedance.assem.arch.core.Assembler
import com.bytedance.assem.arch.core.AssemblerComponent
import com.bytedance.assem.arch.extensions.AssemExtensions

class ActivityAssemblerBinder(private val assem: Assem) : Function0<AssemblerComponent> {
    fun requireActivityBinder(): AssemblerComponent {
        // requireNotNull throws IllegalArgumentException when findActivity returns null, so invoke
        // fails rather than returning a component when no activity is found.
        val activity = requireNotNull(AssemExtensions.findActivity(assem))
        return Assembler.of(activity).componentOf(activity)
    }

    override fun invoke(): AssemblerComponent {
        return requireActivityBinder()
    }
}

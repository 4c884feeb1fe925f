/*
 * Each invoke finds the fragment that hosts the Assem, then asks the Assembler of that fragment's
 * activity for the fragment's AssemblerComponent.
 */
package com.selralin.seller.business.chatting.conversation_detail.v1.assem.robot

import com.bytedance.assem.arch.core.Assem
import com.bytedance.assem.arch.core.Assembler
import com.bytedance.assem.arch.core.AssemblerComponent as AssemblerBinder
import com.bytedance.assem.arch.extensions.findFragment as asFragment

class AssemblerBinderProvider(private val assem: Assem) : Function0<AssemblerBinder> {

    fun getAssemblerBinder(): AssemblerBinder {
        // Throws IllegalArgumentException when the Assem is not hosted in a fragment.
        val fragment = requireNotNull(assem.asFragment())
        return Assembler.of(fragment.requireActivity()).componentOf(
            fragment,
        )
    }

    override fun invoke(): AssemblerBinder {
        return getAssemblerBinder()
    }
}

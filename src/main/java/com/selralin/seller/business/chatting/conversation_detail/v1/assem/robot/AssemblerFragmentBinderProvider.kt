/*
 * Each invoke resolves the provider that belongs to the Assem's hosting fragment, looking it up
 * through the Assembler of the fragment's activity.
 */
package com.selralin.seller.business.chatting.conversation_detail.v1.assem.robot

import com.bytedance.assem.arch.core.Assem
import com.bytedance.assem.arch.core.Assembler
import com.bytedance.assem.arch.core.AssemComponentProvider as AssemblerFragmentBinder
import com.bytedance.assem.arch.extensions.findFragment as asFragment

class AssemblerFragmentBinderProvider(private val assem: Assem) : Function0<AssemblerFragmentBinder> {

    fun getAssemblerFragmentBinder(): AssemblerFragmentBinder {
        // A missing fragment fails here with IllegalArgumentException.
        val fragment = requireNotNull(assem.asFragment())
        // requireActivity throws IllegalStateException when the fragment is not attached to an
        // activity.
        return Assembler.of(fragment.requireActivity()).providerOf(
            fragment,
        )
    }

    override fun invoke(): AssemblerFragmentBinder {
        return getAssemblerFragmentBinder()
    }
}

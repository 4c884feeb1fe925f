/*
 * Finds the Assem's host fragment on each call and returns the component provider that Assembler
 * holds for it, reaching Assembler through the fragment's activity.
 */
package com.selralin.seller.business.chatting.conversation_detail.v1.assem.robot

import com.bytedance.assem.arch.core.Assem
import com.bytedance.assem.arch.core.Assembler
import com.bytedance.assem.arch.core.AssemComponentProvider as AssemblerFragmentBinder
import com.bytedance.assem.arch.extensions.AssemExtensions

class FragmentCoreProvider(internal val assem: Assem) : () -> AssemblerFragmentBinder {

    fun getFragmentCore(): AssemblerFragmentBinder {
        val fragment = AssemExtensions.findFragment(assem)
        // A missing fragment throws IllegalArgumentException here.
        requireNotNull(fragment)
        // Throws IllegalStateException if the fragment is detached.
        val activity = fragment.requireActivity()
        return Assembler.Companion.of(activity).providerOf(fragment)
    }

    override fun invoke(): AssemblerFragmentBinder = getFragmentCore()
}

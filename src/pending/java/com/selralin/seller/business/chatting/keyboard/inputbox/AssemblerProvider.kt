/*
 * Resolves a lifecycle assembler for the fragment hosting an Assem by finding that fragment,
 * taking its activity, and asking the activity-level Assembler for the host's lifecycle assembler.
 */
package com.selralin.seller.business.chatting.keyboard.inputbox

import androidx.lifecycle.LifecycleOwner
import com.bytedance.assem.arch.core.Assem
import com.bytedance.assem.arch.core.Assembler
import com.bytedance.assem.arch.core.LifecycleAssembler
import com.bytedance.assem.arch.extensions.HostExtensions

class AssemblerProvider(private val assem: Assem) : () -> LifecycleAssembler {

    override fun invoke(): LifecycleAssembler = getAssembler()

    private fun getAssembler(): LifecycleAssembler {
        // Throws IllegalArgumentException when no host fragment is found, and ClassCastException
        // if the Assem is not a LifecycleOwner.
        val host =
            requireNotNull(HostExtensions.findFragment(assem as LifecycleOwner))
        val activity = host.requireActivity()
        return Assembler.of(activity).lifecycleAssemblerOf(host)
    }
}

/*
 * Gets the fragment assembler for the fragment that hosts a given Assem by looking up the host
 * fragment, then its activity, and asking the activity's Assembler for the host-bound fragment
 * assembler.
 */
package com.selralin.seller.business.chatting.keyboard.inputbox

import androidx.lifecycle.LifecycleOwner
import com.bytedance.assem.arch.core.Assem
import com.bytedance.assem.arch.core.Assembler
import com.bytedance.assem.arch.core.FragmentAssembler
import com.bytedance.assem.arch.extensions.HostExtensions

class FragmentAssemblerProvider(private val assem: Assem) : () -> FragmentAssembler {

    override fun invoke(): FragmentAssembler = getFragmentAssembler()

    private fun getFragmentAssembler(): FragmentAssembler {
        // A missing host fragment fails with IllegalArgumentException, and requireActivity throws
        // if that fragment is not attached.
        val host =
            requireNotNull(HostExtensions.findFragment(assem as LifecycleOwner))
        val activity = host.requireActivity()
        return Assembler.of(activity).fragmentAssemblerOf(host)
    }
}

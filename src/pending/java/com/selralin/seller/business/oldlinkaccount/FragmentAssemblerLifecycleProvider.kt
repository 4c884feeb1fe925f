/*
 * Returns the assembler lifecycle for this fragment, found through the host activity's current
 * assembler but using the fragment itself as the lifecycle owner.
 */
package com.selralin.seller.business.oldlinkaccount

import androidx.fragment.app.Fragment
import androidx.lifecycle.LifecycleOwner
import com.bytedance.assem.arch.core.Assembler
import com.bytedance.assem.arch.core.AssemblerLifecycle

internal class FragmentAssemblerLifecycleProvider(private val fragment: Fragment) : () -> AssemblerLifecycle {
    fun getAssemblerLifecycle(): AssemblerLifecycle {
        // requireActivity throws when detached; the cast always succeeds because Fragment
        // implements LifecycleOwner.
        return Assembler.currentAssembler(fragment.requireActivity()).fragmentAssemblerLifeCycle(fragment as LifecycleOwner)
    }

    override fun invoke(): AssemblerLifecycle = getAssemblerLifecycle()
}

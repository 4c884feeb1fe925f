/*
 * Returns the fragment-level ScopedAssembler from the host activity's current assembler, using
 * this fragment as the lifecycle owner.
 */
package com.selralin.seller.business.oldlinkaccount

import androidx.fragment.app.Fragment
import androidx.lifecycle.LifecycleOwner
import com.bytedance.assem.arch.core.Assembler
import com.bytedance.assem.arch.core.ScopedAssembler

internal class FragmentAssemblerProvider(private val fragment: Fragment) : () -> ScopedAssembler {
    fun getAssembler(): ScopedAssembler {
        // The cast cannot fail since Fragment implements LifecycleOwner; only requireActivity can
        // throw here.
        return Assembler.currentAssembler(fragment.requireActivity()).fragmentAssembler(fragment as LifecycleOwner)
    }

    override fun invoke(): ScopedAssembler = getAssembler()
}

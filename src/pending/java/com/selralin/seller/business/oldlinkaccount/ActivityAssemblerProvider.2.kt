/*
 * Returns the fragment-level ScopedAssembler from the host activity's current assembler, with the
 * activity itself given as the lifecycle owner.
 */
package com.selralin.seller.business.oldlinkaccount

import androidx.fragment.app.Fragment
import androidx.lifecycle.LifecycleOwner
import com.bytedance.assem.arch.core.Assembler
import com.bytedance.assem.arch.core.ScopedAssembler

internal class ActivityAssemblerProvider(private val fragment: Fragment) : () -> ScopedAssembler {
    fun getAssembler(): ScopedAssembler {
        // A detached fragment throws in requireActivity first, so the nullable owner cast is only
        // reached once an activity exists.
        return Assembler.currentAssembler(fragment.requireActivity()).fragmentAssembler(fragment.activity as LifecycleOwner?)
    }

    override fun invoke(): ScopedAssembler = getAssembler()
}

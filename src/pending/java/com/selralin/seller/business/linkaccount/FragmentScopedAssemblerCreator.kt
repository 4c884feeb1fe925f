/*
 * Resolves the Assembler of the fragment's host activity, then returns the scoped owner assembler
 * with the fragment itself, not its activity, passed as owner.
 */
package com.selralin.seller.business.linkaccount

import androidx.fragment.app.Fragment
import com.bytedance.assem.arch.core.Assembler
import com.bytedance.assem.arch.core.ScopedOwnerAssembler
import kotlin.jvm.internal.Lambda

class FragmentScopedAssemblerCreator(private val fragment: Fragment) :
    Lambda<ScopedOwnerAssembler>(0), () -> ScopedOwnerAssembler {
    override fun invoke(): ScopedOwnerAssembler {
        val assembler = Assembler
        // requireActivity throws IllegalStateException if the fragment is detached, so invoke only
        // while attached.
        return assembler
            .of(fragment.requireActivity())
            .scopedAssemblerFor(fragment)
    }
}

/*
 * Resolves the Assembler of the fragment's host activity, then returns the owner assembler with
 * the fragment itself, not its activity, passed as owner.
 */
package com.selralin.seller.business.linkaccount

import androidx.fragment.app.Fragment
import com.bytedance.assem.arch.core.Assembler
import com.bytedance.assem.arch.core.OwnerAssembler
import kotlin.jvm.internal.Lambda

class FragmentAssemblerCreator(private val fragment: Fragment) : Lambda<OwnerAssembler>(0), () -> OwnerAssembler {
    override fun invoke(): OwnerAssembler {
        val assembler = Assembler
        // requireActivity throws IllegalStateException if the fragment is detached, so this must
        // run while attached.
        return assembler
            .of(fragment.requireActivity())
            .assemblerFor(fragment)
    }
}

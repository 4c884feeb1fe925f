/*
 * Looks up the Assembler for the fragment's host activity and returns the scoped owner assembler
 * for that activity as lifecycle owner, resolved only when invoked.
 */
package com.selralin.seller.business.linkaccount

import androidx.fragment.app.Fragment
import androidx.lifecycle.LifecycleOwner
import com.bytedance.assem.arch.core.Assembler
import com.bytedance.assem.arch.core.ScopedOwnerAssembler
import kotlin.jvm.internal.Lambda

class ActivityOwnerScopedAssemblerCreator (private val fragment: Fragment)
    : Lambda<ScopedOwnerAssembler>(0), () -> ScopedOwnerAssembler{
    override fun invoke(): ScopedOwnerAssembler {
        val assembler = Assembler
        // requireActivity throws on a detached fragment before the nullable cast is reached, so
        // the cast below only ever receives a non-null activity.
        return assembler.of(fragment.requireActivity())
            .scopedAssemblerFor((fragment.activity as LifecycleOwner?))
    }
}

/*
 * Looks up the Assembler for the fragment's host activity and returns the owner assembler
 * registered for that activity as lifecycle owner, resolved only when invoked.
 */
package com.selralin.seller.business.linkaccount

import androidx.fragment.app.Fragment
import androidx.lifecycle.LifecycleOwner
import com.bytedance.assem.arch.core.Assembler
import com.bytedance.assem.arch.core.OwnerAssembler
import kotlin.jvm.internal.Lambda

class ActivityOwnerAssemblerCreator(private val fragment: Fragment) : Lambda<OwnerAssembler>(0), () -> OwnerAssembler {
    override fun invoke(): OwnerAssembler {
        val assembler = Assembler
        // requireActivity runs first and throws if the fragment is detached, so the nullable
        // activity cast below only sees a non-null activity.
        return assembler.of(fragment.requireActivity())
            .assemblerFor((fragment.activity as LifecycleOwner?))
    }
}

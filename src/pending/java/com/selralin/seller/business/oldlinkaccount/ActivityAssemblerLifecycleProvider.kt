/*
 * Finds the current assembler for the fragment's host activity and returns its fragment-scoped
 * lifecycle, using the activity rather than the fragment as the lifecycle owner.
 */
package com.selralin.seller.business.oldlinkaccount

import androidx.fragment.app.Fragment
import androidx.lifecycle.LifecycleOwner
import com.bytedance.assem.arch.core.Assembler
import com.bytedance.assem.arch.core.AssemblerLifecycle

internal class ActivityAssemblerLifecycleProvider(private val fragment: Fragment) : () -> AssemblerLifecycle {
    fun getAssemblerLifecycle(): AssemblerLifecycle {
        // requireActivity is evaluated before the nullable cast, so a detached fragment throws
        // here instead of passing a null owner.
        return Assembler.currentAssembler(fragment.requireActivity()).fragmentAssemblerLifeCycle(fragment.activity as LifecycleOwner?)
    }

    override fun invoke(): AssemblerLifecycle = getAssemblerLifecycle()
}

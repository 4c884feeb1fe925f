/*
 * Builds a component provider from the fragment's host activity each time it is invoked, passing
 * that activity in again as a lifecycle owner.
 */
package com.selralin.seller.business.linkaccount

import androidx.fragment.app.Fragment
import androidx.lifecycle.LifecycleOwner
import com.bytedance.assem.arch.core.Assembler
import com.bytedance.assem.arch.core.AssemComponentProvider

class FragmentAssemblerProvider(
    private val fragment: Fragment,
) : (() -> AssemComponentProvider) {
    /**
     * Invoke only while the fragment is attached to an activity, since requireActivity throws
     * otherwise.
     */
    override fun invoke(): AssemComponentProvider = Assembler.a
        .a(fragment.requireActivity())
        .c(fragment.activity as LifecycleOwner?)
}

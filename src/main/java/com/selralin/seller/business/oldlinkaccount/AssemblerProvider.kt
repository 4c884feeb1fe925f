/*
 * Supplies an AssemComponentProvider built from the fragment's host activity, and can be passed
 * wherever a no-argument function returning one is expected.
 */
package com.selralin.seller.business.oldlinkaccount

import androidx.fragment.app.Fragment
import androidx.lifecycle.LifecycleOwner

import com.bytedance.assem.arch.core.Assembler
import com.bytedance.assem.arch.core.AssemComponentProvider

class AssemblerProvider(private val fragment: Fragment) : Function0<AssemComponentProvider> {
    fun createAssembler(): AssemComponentProvider {
        // Call only while the fragment is attached, because requireActivity throws otherwise; the
        // same activity is also passed as the lifecycle owner.
        return Assembler.of(fragment.requireActivity()).providerOf(fragment.activity as LifecycleOwner?)
    }

    override fun invoke(): AssemComponentProvider = createAssembler()
}

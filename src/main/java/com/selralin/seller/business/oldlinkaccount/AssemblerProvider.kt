package com.selralin.seller.business.oldlinkaccount

import androidx.fragment.app.Fragment
import androidx.lifecycle.LifecycleOwner

import com.bytedance.assem.arch.core.Assembler
import com.bytedance.assem.arch.core.AssemComponentProvider as c_2

class AssemblerProvider(private val fragment: Fragment) : Function0<c_2> {
    fun createAssembler(): c_2 {
        // requireActivity() throws IllegalStateException when the fragment is not attached, so
        // invoke this only after attachment.
        return Assembler.of(fragment.requireActivity()).providerOf(fragment.activity as LifecycleOwner?)
    }

    override fun invoke(): c_2 = createAssembler()
}

package com.selralin.seller.business.linkaccount

import androidx.fragment.app.Fragment
import androidx.lifecycle.LifecycleOwner
import com.bytedance.assem.arch.core.Assembler
import com.bytedance.assem.arch.core.AssemComponentProvider as c_2

class FragmentAssemblerProvider(
    private val fragment: Fragment,
) : (() -> c_2) {
    /**
     * Call only while the fragment is attached, because requireActivity throws otherwise; the
     * activity serves as both arguments.
     */
    override fun invoke(): c_2 = Assembler.a
        .a(fragment.requireActivity())
        .c(fragment.activity as LifecycleOwner?)
}

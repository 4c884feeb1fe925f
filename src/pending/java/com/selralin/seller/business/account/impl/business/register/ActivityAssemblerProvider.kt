package com.selralin.seller.business.account.impl.business.register

import androidx.fragment.app.Fragment
import com.bytedance.assem.arch.core.Assembler
import com.bytedance.assem.arch.core.b

/**
 * Provider activity assembler
 */
class ActivityAssemblerProvider(private val fragment: Fragment) : () -> b {

    override fun invoke(): b {
        // The activity is resolved at call time, so a detached fragment throws
        // IllegalStateException here.
        return Assembler.d.a(fragment.requireActivity()).d(fragment.activity)
    }
}

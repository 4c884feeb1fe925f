package com.selralin.seller.business.account.impl.business.email

import androidx.fragment.app.Fragment
import com.bytedance.assem.arch.core.Assembler
import com.bytedance.assem.arch.core.AssemblerScope

class ActivityAssemblerFromActivity(
    private val fragment: Fragment
) : () -> AssemblerScope {

    override fun invoke(): AssemblerScope {
        // requireActivity throws while the fragment is detached, so the later nullable activity
        // argument is never null here.
        return Assembler.of(fragment.requireActivity()).scopeOf(fragment.activity)
    }

}

package com.selralin.seller.business.account.impl.business.email

import androidx.fragment.app.Fragment
import com.bytedance.assem.arch.core.Assembler
import com.bytedance.assem.arch.core.ViewAssemblerScope

class ViewAssemblerFromActivity(private val fragment: Fragment) : () -> ViewAssemblerScope {
    override fun invoke(): ViewAssemblerScope {
        // requireActivity throws when the fragment is detached, so the nullable activity passed in
        // is non-null.
        return Assembler.of(fragment.requireActivity()).viewScopeOf(fragment.activity)
    }
}

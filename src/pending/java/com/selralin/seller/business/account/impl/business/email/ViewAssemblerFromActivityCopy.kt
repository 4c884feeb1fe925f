package com.selralin.seller.business.account.impl.business.email

import androidx.fragment.app.Fragment
import com.bytedance.assem.arch.core.Assembler
import com.bytedance.assem.arch.core.ViewAssemblerScope

class ViewAssemblerFromActivityCopy(private val fragment: Fragment) : () -> ViewAssemblerScope {
    override fun invoke(): ViewAssemblerScope {
        // Detached fragments throw in requireActivity, so the view scope is always keyed by a real
        // activity.
        return Assembler.of(fragment.requireActivity()).viewScopeOf(fragment.activity)
    }
}

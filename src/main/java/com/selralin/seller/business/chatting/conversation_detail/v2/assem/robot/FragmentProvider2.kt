package com.selralin.seller.business.chatting.conversation_detail.v2.assem.robot

import androidx.fragment.app.Fragment
import androidx.lifecycle.LifecycleOwner
import com.bytedance.assem.arch.core.Assem
import com.bytedance.assem.arch.extensions.AssemExtensions

/**
 * Returns the fragment hosting the assem; fails if there is none.
 */
class FragmentProvider2(private val assem: Assem) : () -> Fragment {
    override fun invoke(): Fragment {
        // The cast lets the fragment lookup run; a null result throws IllegalArgumentException
        // instead of returning null.
        return requireNotNull(AssemExtensions.findFragment(assem as LifecycleOwner))
    }
}

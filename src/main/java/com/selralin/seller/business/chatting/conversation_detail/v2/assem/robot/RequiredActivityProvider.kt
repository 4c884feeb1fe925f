package com.selralin.seller.business.chatting.conversation_detail.v2.assem.robot

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LifecycleOwner
import com.bytedance.assem.arch.core.Assem
import com.bytedance.assem.arch.extensions.AssemExtensions

/**
 * Returns the activity hosting the assem; fails if there is none.
 */
class RequiredActivityProvider(private val assem: Assem) : () -> FragmentActivity {
    override fun invoke(): FragmentActivity {
        // The cast lets the activity lookup run; a null result throws IllegalArgumentException
        // instead of returning null.
        return requireNotNull(AssemExtensions.findActivity(assem as LifecycleOwner))
    }
}
